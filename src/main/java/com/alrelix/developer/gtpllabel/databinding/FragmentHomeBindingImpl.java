/*
 * Connects the home screen's views to the fields of FragmentHomeBinding. The slot table maps ids
 * to indexes, mapBindings gathers the views, and the private constructor casts each slot into the
 * parent's fields. Unlike the other screens, the root view here is itself a parent field. No
 * values are bound: the dirty flag only tracks a pending rebind from invalidateAll until
 * executeBindings clears it.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine ids fill slots 1 to 9. Slot 0 is the root, so the array size is 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.tv_total_bills, 2);
        sViewsWithIds.put(R.id.tv_total_discount, 3);
        sViewsWithIds.put(R.id.tv_total_sales, 4);
        sViewsWithIds.put(R.id.tv_total_delivery, 5);
        sViewsWithIds.put(R.id.tv_total_tax, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.rl_progress, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings places each listed view at its slot, so R.id.tv_total_bills goes into
        // bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order, not slot order, sets the casts. swipeRefreshLayout receives
        // bindings[0], the root itself. tvTotalDelivery receives bindings[5] and tvTotalDiscount
        // receives bindings[3]. Those TextViews share a type, so a wrong index would not throw.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The root is reached through the inherited field because it is slot 0. Clearing its
        // mapping tag comes before setRootTag links this binding to it.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Raises the single dirty bit and schedules a rebind, leaving hasPendingBindings true
        // until it runs.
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
