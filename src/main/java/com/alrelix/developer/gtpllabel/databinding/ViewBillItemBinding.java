/*
 * Gives typed access to the card and text views of one bill line, so code filling a line can set
 * the serial number, PLU, name, weight, rate and total without id lookups. Unlike the bill and
 * product rows, it holds no checkbox or delete icon, so it has no input views. Instances come from
 * the static inflate and bind factories, each of which passes the view_bill_item layout id to
 * ViewDataBinding. The fields are final once the constructor sets them.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of view_bill_item, one line of a bill: serial number, PLU, name, weight, rate and total.
 */
public abstract class ViewBillItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPluNo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSrNo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTotal;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWeight;

    /**
     * Each view argument is stored in the field of the same name, and localFieldCount is passed on
     * unchanged.
     */
    protected ViewBillItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvPluNo
        , androidx.appcompat.widget.AppCompatTextView tvRate
        , androidx.appcompat.widget.AppCompatTextView tvSrNo
        , androidx.appcompat.widget.AppCompatTextView tvTotal
        , androidx.appcompat.widget.AppCompatTextView tvWeight
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.tvName = tvName;
        this.tvPluNo = tvPluNo;
        this.tvRate = tvRate;
        this.tvSrNo = tvSrNo;
        this.tvTotal = tvTotal;
        this.tvWeight = tvWeight;
    }
    /**
     * For adapters: root supplies layout parameters, and attachToRoot false leaves attaching the
     * view to the list.
     */
    @NonNull
    public static ViewBillItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated; the same inflation with a caller-chosen binding component.
     */
    @NonNull
    @Deprecated
    public static ViewBillItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewBillItemBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_bill_item, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the card's XML layout parameters wait until the view is attached.
     */
    @NonNull
    public static ViewBillItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewBillItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewBillItemBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_bill_item, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view_bill_item view rather than inflating a new one.
     */
    @NonNull
    public static ViewBillItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated; takes an explicit component and casts the result of ViewDataBinding.bind to this
     * type.
     */
    @NonNull
    @Deprecated
    public static ViewBillItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ViewBillItemBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.view_bill_item);
    }
}
