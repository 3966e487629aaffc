/*
 * Builds the settings binding from an inflated root in three steps. The static table maps each
 * view id to a slot, mapBindings walks the hierarchy to fill a slot array, and the private
 * constructor passes those slots up to FragmentSettingsBinding. After that, mDirtyFlags is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings. Each of those three
 * methods synchronizes on this binding, so the flag stays consistent between them.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

/**
 * Binds fragment_settings. It declares no variables and observes no fields, so the dirty flag is its only state.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    /**
     * Null because the layout has no include tags to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the mapped views take slots 1 to 19 in layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sp_connect, 1);
        sViewsWithIds.put(R.id.sp_unit, 2);
        sViewsWithIds.put(R.id.sp_weight_color, 3);
        sViewsWithIds.put(R.id.sp_report_file_type, 4);
        sViewsWithIds.put(R.id.sp_orientation_type, 5);
        sViewsWithIds.put(R.id.sp_scale_type, 6);
        sViewsWithIds.put(R.id.lnr_weighing_scale, 7);
        sViewsWithIds.put(R.id.tv_weighing_scale, 8);
        sViewsWithIds.put(R.id.sw_auto_connect_bluetooth, 9);
        sViewsWithIds.put(R.id.edt_delay, 10);
        sViewsWithIds.put(R.id.tv_header_footer, 11);
        sViewsWithIds.put(R.id.tv_backup, 12);
        sViewsWithIds.put(R.id.tv_restore, 13);
        sViewsWithIds.put(R.id.tv_import_products, 14);
        sViewsWithIds.put(R.id.tv_export_products, 15);
        sViewsWithIds.put(R.id.tv_settings_change_password, 16);
        sViewsWithIds.put(R.id.tv_app_version, 17);
        sViewsWithIds.put(R.id.rl_progress, 18);
        sViewsWithIds.put(R.id.progress_bar, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the 19 mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the parent constructor's parameter order; each index is that view's slot.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Spinner) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            );
        // The root has no field in FragmentSettingsBinding, so it is kept here; its tag is
        // cleared, and setRootTag then records this binding on the root view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables that would need flags of
                // their own.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true between invalidateAll and the next executeBindings, for example just
            // after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and reported as set without
        // being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate; executing bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
