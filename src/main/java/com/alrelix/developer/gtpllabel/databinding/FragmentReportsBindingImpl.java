/*
 * Concrete binding for the reports layout. A static table gives each id a slot. The public
 * constructor gathers the root and twenty-one views into an array of twenty-two entries, and the
 * private constructor passes them, cast, to the parent fields. Nothing in the layout is bound to
 * data: no variables and no observable fields. Because of that, the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets one bit and then clears it.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentReportsBindingImpl extends FragmentReportsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is taken by the root RelativeLayout, so the views use slots 1 to 21. For example,
        // tv_total_bottom_title is 18 and tv_total_bottom is 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lnr_report_type, 1);
        sViewsWithIds.put(R.id.fl_report_type, 2);
        sViewsWithIds.put(R.id.sp_report_type, 3);
        sViewsWithIds.put(R.id.fl_scale, 4);
        sViewsWithIds.put(R.id.sp_scale, 5);
        sViewsWithIds.put(R.id.lnr_search, 6);
        sViewsWithIds.put(R.id.edt_from, 7);
        sViewsWithIds.put(R.id.edt_to, 8);
        sViewsWithIds.put(R.id.btn_search, 9);
        sViewsWithIds.put(R.id.btn_csv, 10);
        sViewsWithIds.put(R.id.btn_pdf, 11);
        sViewsWithIds.put(R.id.lnr_item, 12);
        sViewsWithIds.put(R.id.lnr_total_sales, 13);
        sViewsWithIds.put(R.id.lnr_item_sales, 14);
        sViewsWithIds.put(R.id.tv_record_not_found, 15);
        sViewsWithIds.put(R.id.recycler_view, 16);
        sViewsWithIds.put(R.id.lnr_bottom, 17);
        sViewsWithIds.put(R.id.tv_total_bottom_title, 18);
        sViewsWithIds.put(R.id.tv_total_bottom, 19);
        sViewsWithIds.put(R.id.rl_progress, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentReportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus twenty-one mapped views, one more than the highest slot, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments use the parent's alphabetical order while the slots use table order. That is
        // why tvTotalBottom takes bindings[19] ahead of tvTotalBottomTitle with bindings[18], and
        // btnCsv takes 10 before btnSearch takes 9.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after the lookup. setRootTag then links this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for one full rebind and is the only bit used here.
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
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions, so this only clears the flag, under the same lock the
        // other methods take.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces that with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
