/*
 * Concrete binding for the add-product form: it maps fifteen view ids to slots 1 to 15, with the
 * NestedScrollView root at slot 0. mapBindings fills a sixteen-slot array, and the private
 * constructor casts each slot into the matching superclass field. The layout carries no data
 * variables or observed fields. Binding work therefore only manages the dirty flags: they start at
 * -1, become 1 on invalidateAll, and return to 0 when executeBindings runs.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentAddProductBindingImpl extends FragmentAddProductBinding  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root view, kept here because the superclass has no field for it.
     */
    @NonNull
    private final NestedScrollView mboundView0;

    /**
     * Any nonzero value means a rebind is pending; it is only touched under the instance lock.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;

        // Slot numbers follow layout order, not field order: for example, btn_clear is slot 14 and
        // btn_save is slot 15, and the constructor must read those exact indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_plu_no, 1);
        sViewsWithIds.put(R.id.edt_name, 2);
        sViewsWithIds.put(R.id.edt_rate, 3);
        sViewsWithIds.put(R.id.sp_unit, 4);
        sViewsWithIds.put(R.id.lnr_other_details, 5);
        sViewsWithIds.put(R.id.edt_stock, 6);
        sViewsWithIds.put(R.id.cb_gst_enabled, 7);
        sViewsWithIds.put(R.id.cb_gst_inc, 8);
        sViewsWithIds.put(R.id.edt_gst_perc, 9);
        sViewsWithIds.put(R.id.edt_disc_perc, 10);
        sViewsWithIds.put(R.id.edt_barcode, 11);
        sViewsWithIds.put(R.id.edt_expiry_days, 12);
        sViewsWithIds.put(R.id.lnr_bottom, 13);
        sViewsWithIds.put(R.id.btn_clear, 14);
        sViewsWithIds.put(R.id.btn_save, 15);
    }

    public FragmentAddProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root at slot 0 plus fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the indexes jump around: edtBarcode
        // is slot 11, and edtName is slot 2 even though edt_name appears second in the table.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[14]
            , (AppCompatButton) bindings[15]
            , (AppCompatCheckBox) bindings[7]
            , (AppCompatCheckBox) bindings[8]
            , (AppCompatEditText) bindings[11]
            , (AppCompatEditText) bindings[10]
            , (AppCompatEditText) bindings[12]
            , (AppCompatEditText) bindings[9]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[1]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[6]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[5]
            , (AppCompatSpinner) bindings[4]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's tag, and setRootTag then attaches this binding to the root so it can
        // be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: the id and value are ignored and the call reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchFieldId) {
        // The local field count is 0, so no field change is ever relevant and none triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate, so a pass just marks the binding clean, which turns
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
