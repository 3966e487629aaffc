/*
 * Exposes the ten views of the home screen, including a card of totals, a list, a progress overlay
 * and a pull-to-refresh container, as public final fields. It also offers static factories for
 * R.layout.fragment_home. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated siblings, which call ViewDataBinding
 * and cast the result to this type. A subclass supplies the views through the protected
 * constructor.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout rlProgress;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.widget.TextView tvTotalBills;
    @NonNull
    public final android.widget.TextView tvTotalDelivery;
    @NonNull
    public final android.widget.TextView tvTotalDiscount;
    @NonNull
    public final android.widget.TextView tvTotalSales;
    @NonNull
    public final android.widget.TextView tvTotalTax;

    /**
     * Views are passed in a fixed order. The five TextViews share one type, so a caller that swaps
     * two of them compiles but shows a total in the wrong view.
     */
    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout rlProgress
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.TextView tvTotalBills
        , android.widget.TextView tvTotalDelivery
        , android.widget.TextView tvTotalDiscount
        , android.widget.TextView tvTotalSales
        , android.widget.TextView tvTotalTax
    ) {
        // ViewDataBinding's constructor runs before the fields are set. localFieldCount tells it
        // how many observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rlProgress = rlProgress;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvTotalBills = tvTotalBills;
        this.tvTotalDelivery = tvTotalDelivery;
        this.tvTotalDiscount = tvTotalDiscount;
        this.tvTotalSales = tvTotalSales;
        this.tvTotalTax = tvTotalTax;
    }
    /**
     * Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
     * called.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the new tree is added to root. When false, root only supplies
        // layout params for the inflated root view.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent or attachment. The returned root must be added to a container
        // by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the XML root's layout_ attributes cannot be resolved against a
        // container.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_home, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        // The view must be the root of a tree inflated from fragment_home. The binding wraps those
        // existing views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding.bind with fragment_home's id, which must match the view for
        // the cast to hold.
        return (FragmentHomeBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.fragment_home);
    }
}
