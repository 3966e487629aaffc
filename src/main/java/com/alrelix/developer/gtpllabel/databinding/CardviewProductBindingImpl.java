/*
 * Binds a product card layout whose root is a CardView to the seven child views listed in the id
 * table; it holds no data variables and observes no fields. The static table gives each view id a
 * slot from 1 to 7, and slot 0 is the root. mapBindings fills an eight-slot array, and the private
 * constructor casts those slots into the superclass fields. Dirty flags start at -1; invalidateAll
 * sets them to 1 and requests a rebind, and executeBindings only clears them. So
 * hasPendingBindings stays true from construction until the first binding pass runs.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public class CardviewProductBindingImpl extends CardviewProductBinding  {


    /**
     * Null because this layout includes no other layouts; it is passed straight through to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero means a binding pass is pending; every read and write of it takes the instance lock.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;

        // Slot numbers must match the array indexes the private constructor reads: for example,
        // tv_stock is slot 6 and becomes the last text view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lnr_item, 1);
        sViewsWithIds.put(R.id.cb_bill, 2);
        sViewsWithIds.put(R.id.tv_plu_no, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_rate, 5);
        sViewsWithIds.put(R.id.tv_stock, 6);
        sViewsWithIds.put(R.id.iv_delete, 7);
    }

    public CardviewProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root at slot 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CardviewProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked, and onFieldChange
        // is never given one to handle.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (AppCompatCheckBox) bindings[2]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            );
        // Clears the root's view tag, and setRootTag then stores this binding on the root so it
        // can be found from the view later.
        this.cardView.setTag(null);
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

    /**
     * No variable is stored: any id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branchFieldId) {
        return false;
    }

    /**
     * With no variables there is nothing to copy into the views, so a pass only resets the flags,
     * which makes hasPendingBindings false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
