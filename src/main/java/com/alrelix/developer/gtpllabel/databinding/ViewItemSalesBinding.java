/*
 * Declares the card root and four text views of the view_item_sales layout as public final fields.
 * It also offers static factories that inflate or bind that layout and return the result as this
 * type. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal or bind with the layout id. The
 * fields are set once in the constructor.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of view_item_sales, one line of the item-wise sales report: PLU, name, weight and total.
 */
public abstract class ViewItemSalesBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPluNo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTotal;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWeight;

    /**
     * After cardView, the parameters are in alphabetical field order, not layout order. So the
     * Impl passes slots 0, 2, 1, 4, 3: name is slot 2, PLU slot 1, total slot 4 and weight slot 3.
     * Reordering these parameters without changing those casts would put views in the wrong
     * fields.
     */
    protected ViewItemSalesBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvPluNo
        , androidx.appcompat.widget.AppCompatTextView tvTotal
        , androidx.appcompat.widget.AppCompatTextView tvWeight
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.tvName = tvName;
        this.tvPluNo = tvPluNo;
        this.tvTotal = tvTotal;
        this.tvWeight = tvWeight;
    }
    @NonNull
    public static ViewItemSalesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root still supplies layout params, which a list row needs to
        // size against its parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewItemSalesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for this layout id is a ViewItemSalesBinding, which
        // the Impl class extends.
        return (ViewItemSalesBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_item_sales, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewItemSalesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewItemSalesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root gives a detached view without parent layout params.
        return (ViewItemSalesBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_item_sales, null, false, bindingComponent);
    }
    @NonNull
    public static ViewItemSalesBinding bind(@NonNull android.view.View view) {
        // Use this for a view already inflated from view_item_sales, such as a recycled row.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewItemSalesBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ViewItemSalesBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.view_item_sales);
    }
}
