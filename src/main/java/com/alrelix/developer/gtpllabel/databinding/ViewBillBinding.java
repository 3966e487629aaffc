/*
 * Gives typed access to the views of one bill row, so list code can set the number, date, item
 * count and total, and handle the checkbox and delete icon, without id lookups. Instances come
 * from the static inflate and bind factories, which pass the view_bill layout id to
 * ViewDataBinding. The library builds the concrete subclass, which supplies the views to the
 * protected constructor. Each view field is final and fixed from then on.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of view_bill, one bill row: selection box, bill number, date and time, item count, total and a delete icon.
 */
public abstract class ViewBillBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbBill;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDelete;
    @NonNull
    public final android.widget.LinearLayout lnrItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvBillNo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvItems;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTotalAmount;

    /**
     * The arguments match the fields in order, and localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected ViewBillBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatCheckBox cbBill
        , androidx.appcompat.widget.AppCompatImageView ivDelete
        , android.widget.LinearLayout lnrItem
        , androidx.appcompat.widget.AppCompatTextView tvBillNo
        , androidx.appcompat.widget.AppCompatTextView tvDate
        , androidx.appcompat.widget.AppCompatTextView tvItems
        , androidx.appcompat.widget.AppCompatTextView tvTotalAmount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.cbBill = cbBill;
        this.ivDelete = ivDelete;
        this.lnrItem = lnrItem;
        this.tvBillNo = tvBillNo;
        this.tvDate = tvDate;
        this.tvItems = tvItems;
        this.tvTotalAmount = tvTotalAmount;
    }
    /**
     * Typical adapter use: root gives layout parameters, and attachToRoot false leaves adding the
     * row to the list.
     */
    @NonNull
    public static ViewBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated; takes an explicit binding component instead of the default one.
     */
    @NonNull
    @Deprecated
    public static ViewBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewBillBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_bill, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the root's XML layout parameters are not applied until the view is
     * attached.
     */
    @NonNull
    public static ViewBillBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewBillBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_bill, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from view_bill instead of inflating a new one.
     */
    @NonNull
    public static ViewBillBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated; takes an explicit component and casts the result of ViewDataBinding.bind to this
     * type.
     */
    @NonNull
    @Deprecated
    public static ViewBillBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ViewBillBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.view_bill);
    }
}
