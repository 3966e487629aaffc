/*
 * Connects the contact-us screen's views to the fields of FragmentContactUsBinding. A static table
 * gives each id a slot. mapBindings fills an array from the view tree, and the private constructor
 * casts slots into the parent's fields in that class's parameter order. Nothing is bound to the
 * views. The dirty flag is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reports it.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentContactUsBindingImpl extends FragmentContactUsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen ids use slots 1 to 14. Slot 0 is the root ScrollView, giving the array size of
        // 15 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lnr_company_info, 1);
        sViewsWithIds.put(R.id.cb_company_edit, 2);
        sViewsWithIds.put(R.id.edt_company_name, 3);
        sViewsWithIds.put(R.id.edt_company_address, 4);
        sViewsWithIds.put(R.id.edt_company_email, 5);
        sViewsWithIds.put(R.id.edt_company_contact, 6);
        sViewsWithIds.put(R.id.iv_company_image, 7);
        sViewsWithIds.put(R.id.sw_show_company_name, 8);
        sViewsWithIds.put(R.id.sw_show_company_logo, 9);
        sViewsWithIds.put(R.id.tv_website, 10);
        sViewsWithIds.put(R.id.tv_address, 11);
        sViewsWithIds.put(R.id.tv_email1, 12);
        sViewsWithIds.put(R.id.tv_email2, 13);
        sViewsWithIds.put(R.id.tv_contact, 14);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public FragmentContactUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Each view whose id appears in the table is placed at its slot, so R.id.cb_company_edit
        // ends up in bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentContactUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. swShowCompanyLogo receives bindings[9] and
        // swShowCompanyName receives bindings[8]. Swapping those two indexes would not throw,
        // since both slots hold SwitchCompat, but each field would control the other switch. The
        // same holds for the four EditText and five TextView arguments.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // The root ScrollView is in slot 0. It is kept only here because the parent has no field
        // for it.
        this.scrollView = (ScrollView) bindings[0];
        // Drops the tag used while mapping the root. setRootTag then stores this binding on root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules executeBindings, so a bind is pending from
        // construction onward.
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
            // Pending means any bit set. Once executeBindings has run, the flag is 0 and the
            // answer is false.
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
