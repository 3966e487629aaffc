/*
 * Concrete binding for the product prices layout. A static table gives each view with an id a slot
 * number. The public constructor resolves the whole tree into an array in one pass, and the
 * private one hands those slots to the parent's fields. The layout declares no variables or
 * observable fields. Because of that, the dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings only sets a single bit and then clears it.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentProductPricesBindingImpl extends FragmentProductPricesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so ids start at 1. For example, btn_save maps to 4, and
        // bindings[4] is what becomes btnSave.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_record_not_found, 1);
        sViewsWithIds.put(R.id.edt_search, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
        sViewsWithIds.put(R.id.rl_progress, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProductPricesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six views in the table. The count must be larger than the
        // highest slot number, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentProductPricesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked. The casts must match the view types
        // in the layout for each slot.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once lookup is done. setRootTag then links this binding to
        // the root view so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a full rebind. hasPendingBindings reports true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is accepted and ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to evaluate, so running the bindings only clears the
        // pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces that with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
