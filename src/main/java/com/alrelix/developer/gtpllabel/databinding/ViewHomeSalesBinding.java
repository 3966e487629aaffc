/*
 * Declares the three text views of the view_home_sales layout as public final fields. It also
 * offers static factories that inflate or bind that layout and return the result as this type. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which do the work through ViewDataBinding.inflateInternal or bind with the layout id.
 * The views are set once in the constructor and never change afterwards.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of view_home_sales, one day on the home screen: date, bill count and sales.
 */
public abstract class ViewHomeSalesBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvDayBills;
    @NonNull
    public final android.widget.TextView tvDaySales;

    /**
     * The generated subclass calls this with views taken from its mapped array. The parameter
     * order must match the order in which that subclass passes them. localFieldCount is the number
     * of observed fields, and the subclass passes 0.
     */
    protected ViewHomeSalesBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvDate
        , android.widget.TextView tvDayBills
        , android.widget.TextView tvDaySales
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvDate = tvDate;
        this.tvDayBills = tvDayBills;
        this.tvDaySales = tvDaySales;
    }
    @NonNull
    public static ViewHomeSalesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root still supplies layout params for the inflated view without
        // adding it as a child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewHomeSalesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for this layout id is a ViewHomeSalesBinding; the
        // Impl class extends it.
        return (ViewHomeSalesBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_home_sales, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewHomeSalesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewHomeSalesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root and false give a detached view with no parent layout params.
        return (ViewHomeSalesBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.view_home_sales, null, false, bindingComponent);
    }
    @NonNull
    public static ViewHomeSalesBinding bind(@NonNull android.view.View view) {
        // Use this for a view already inflated from view_home_sales, such as a recycled row's
        // root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewHomeSalesBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ViewHomeSalesBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.view_home_sales);
    }
}
