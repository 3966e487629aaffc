/*
 * Gives typed, named access to the views of one product row, so list code can read and write the
 * checkbox and text fields without looking views up by id. Callers get an instance only through
 * the static inflate and bind factories. Each factory ends in a ViewDataBinding call with the
 * cardview_product layout id, and the data binding library builds the concrete subclass, which
 * hands the found views to the protected constructor. Every view field is final and set once
 * there, so it refers to the same view for the binding's whole life.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of cardview_product, one product row: selection box, PLU, name, rate, stock and a delete icon.
 */
public abstract class CardviewProductBinding extends ViewDataBinding {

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
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPluNo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvStock;

    /**
     * localFieldCount goes straight to ViewDataBinding, and each view argument is stored in the
     * field of the same name, so a subclass must pass the views in exactly this order.
     */
    protected CardviewProductBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatCheckBox cbBill
        , androidx.appcompat.widget.AppCompatImageView ivDelete
        , android.widget.LinearLayout lnrItem
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvPluNo
        , androidx.appcompat.widget.AppCompatTextView tvRate
        , androidx.appcompat.widget.AppCompatTextView tvStock
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.cbBill = cbBill;
        this.ivDelete = ivDelete;
        this.lnrItem = lnrItem;
        this.tvName = tvName;
        this.tvPluNo = tvPluNo;
        this.tvRate = tvRate;
        this.tvStock = tvStock;
    }
    /**
     * This is the usual call from a list adapter: with attachToRoot false, root only supplies
     * layout parameters, and the caller's container adds the row later.
     */
    @NonNull
    public static CardviewProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that takes a caller-chosen binding component; the overload above passes
     * the default component here.
     */
    @NonNull
    @Deprecated
    public static CardviewProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CardviewProductBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.cardview_product, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is passed, so layout parameters declared on the row's root are not applied until
     * the view is attached somewhere.
     */
    @NonNull
    public static CardviewProductBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CardviewProductBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CardviewProductBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.cardview_product, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from cardview_product instead of inflating a new one.
     */
    @NonNull
    public static CardviewProductBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated counterpart of bind that takes an explicit component and casts the result of
     * ViewDataBinding.bind to this type.
     */
    @NonNull
    @Deprecated
    public static CardviewProductBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (CardviewProductBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.cardview_product);
    }
}
