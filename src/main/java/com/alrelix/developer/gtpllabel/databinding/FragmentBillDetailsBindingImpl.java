/*
 * Connects the bill-details screen's views to the fields of its parent binding. A static table
 * gives each view id a slot number. The public constructor has mapBindings fill an array of views
 * by slot, and the private constructor casts each slot into the matching parent field. No data
 * flows into any view: the dirty flag only records a pending rebind. Calls run constructor, then
 * invalidateAll, then requestRebind, then later executeBindings, which zeroes the flag so
 * hasPendingBindings turns false.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class FragmentBillDetailsBindingImpl extends FragmentBillDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12 index the array that mapBindings builds. Slot 0 is the root view, so the
        // array size passed below is 13, one more than the twelve ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_bill_no, 1);
        sViewsWithIds.put(R.id.tv_bill_date, 2);
        sViewsWithIds.put(R.id.tv_sub_total, 3);
        sViewsWithIds.put(R.id.tv_discount, 4);
        sViewsWithIds.put(R.id.tv_tax, 5);
        sViewsWithIds.put(R.id.tv_delivery_charge, 6);
        sViewsWithIds.put(R.id.tv_round_amount, 7);
        sViewsWithIds.put(R.id.tv_total, 8);
        sViewsWithIds.put(R.id.lnr_item, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.rl_progress, 11);
        sViewsWithIds.put(R.id.progress_bar, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView nestedScrollView;

    public FragmentBillDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and stores each view whose id is listed at its
        // slot, so R.id.tv_bill_no ends up in bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBillDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order, so the first
        // view argument is bindings[9], the lnr_item view. A wrong index throws ClassCastException
        // when the types differ. When two slots hold the same type, such as the eight text views,
        // it silently hands a field the wrong view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Slot 0 holds the root of the mapped tree, kept privately because the parent has no field
        // for it.
        this.nestedScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag the root carried while being mapped. setRootTag then attaches this
        // binding to root so it can be found from the view later.
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, so a check from one thread sees a
        // write from another.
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
        // There are no expressions to push into views, so running the bindings only clears the
        // pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
