/*
 * Connects the bills screen's views to the fields of FragmentBillsBinding. The slot table maps
 * each view id to an index. The public constructor has mapBindings collect the views into an
 * array, and the private constructor casts each slot to the parent's field in parameter order. No
 * data is bound. The dirty flag only marks a rebind as pending between invalidateAll and
 * executeBindings, and hasPendingBindings reads it.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentBillsBindingImpl extends FragmentBillsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen ids take slots 1 to 15 and slot 0 is the root, so the array passed below has 16
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lnr_search_scale, 1);
        sViewsWithIds.put(R.id.edt_search, 2);
        sViewsWithIds.put(R.id.fl_scale, 3);
        sViewsWithIds.put(R.id.sp_scale, 4);
        sViewsWithIds.put(R.id.lnr_search, 5);
        sViewsWithIds.put(R.id.edt_from, 6);
        sViewsWithIds.put(R.id.edt_to, 7);
        sViewsWithIds.put(R.id.btn_search, 8);
        sViewsWithIds.put(R.id.lnr_item, 9);
        sViewsWithIds.put(R.id.cb_bill, 10);
        sViewsWithIds.put(R.id.iv_delete, 11);
        sViewsWithIds.put(R.id.tv_record_not_found, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.rl_progress, 14);
        sViewsWithIds.put(R.id.progress_bar, 15);
    }
    // views
    @NonNull
    private final RelativeLayout relativeLayout;

    public FragmentBillsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills bindings[i] with the view whose id maps to i. For example,
        // R.id.edt_search goes into bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBillsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments match the parent's parameter order. btnSearch comes first and receives
        // bindings[8] (btn_search). edtSearch, fourth, receives bindings[2]. edtFrom and edtTo are
        // bindings[6] and bindings[7]. Both are AppCompatEditText, so swapping them would compile
        // and run but mix up the two date fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        // The root RelativeLayout sits in slot 0 and is held privately because the parent has no
        // field for it.
        this.relativeLayout = (RelativeLayout) bindings[0];
        // Removes the mapping tag from the root. setRootTag then links this binding to root.
        this.relativeLayout.setTag(null);
        setRootTag(root);
        // Marks one dirty bit and requests a rebind, so a pending bind exists right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag value counts as pending. After executeBindings the flag is 0 and this
        // returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
