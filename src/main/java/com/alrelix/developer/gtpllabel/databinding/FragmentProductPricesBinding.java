/*
 * Gives the fragment_product_prices layout's views to fragment code as typed final fields, so no
 * id lookups are needed. Instances come only from the static inflate and bind factories. Both
 * routes hand off to ViewDataBinding, which inflates or scans the tree and creates the concrete
 * subclass; that subclass fills these fields through the protected constructor. The overloads that
 * are not deprecated supply the default binding component. The deprecated ones take an explicit
 * component object.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelix.developer.gtpllabel.R;

public abstract class FragmentProductPricesBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnSave;
    @NonNull
    public final EditText edtSearch;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlProgress;
    @NonNull
    public final TextView tvRecordNotFound;

    /**
     * Only subclasses call this. Each view argument must already be resolved from the inflated
     * tree, because the fields are final and marked non-null.
     */
    protected FragmentProductPricesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnSave, EditText edtSearch, ProgressBar progressBar,
            RecyclerView recyclerView, RelativeLayout rlProgress, TextView tvRecordNotFound) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.edtSearch = edtSearch;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rlProgress = rlProgress;
        this.tvRecordNotFound = tvRecordNotFound;
    }

    /**
     * Uses the app-wide default binding component. With attachToRoot true, the inflated layout is
     * also added to root.
     */
    @NonNull
    public static FragmentProductPricesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation is keyed to R.layout.fragment_product_prices. The object returned is the concrete
     * subclass that ViewDataBinding creates for that layout.
     */
    @Deprecated
    @NonNull
    public static FragmentProductPricesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductPricesBinding>inflateInternal(inflater, R.layout.fragment_product_prices, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so no container layout params are applied until the caller adds the
     * root view somewhere.
     */
    @NonNull
    public static FragmentProductPricesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProductPricesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentProductPricesBinding>inflateInternal(inflater, R.layout.fragment_product_prices, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from fragment_product_prices instead of inflating a
     * new one.
     */
    public static FragmentProductPricesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProductPricesBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProductPricesBinding)bind(component, view, R.layout.fragment_product_prices);
    }
}
