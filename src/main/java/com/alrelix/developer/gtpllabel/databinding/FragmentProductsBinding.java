/*
 * Exposes the sixteen views with ids in the fragment_products layout as final fields, so fragment
 * code can reach them without lookups. Instances come only from the static inflate and bind
 * factories. These delegate to ViewDataBinding, which inflates or scans the tree and creates the
 * concrete subclass that fills the fields through the protected constructor. The overloads that
 * are not deprecated supply the default binding component. The deprecated ones accept an explicit
 * component object instead.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelix.developer.gtpllabel.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentProductsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnCsv;
    @NonNull
    public final AppCompatButton btnSearch;
    @NonNull
    public final AppCompatButton btnSendToScale;
    @NonNull
    public final CardView cardViewProgress;
    @NonNull
    public final AppCompatCheckBox cbBill;
    @NonNull
    public final TextInputEditText edtEndDate;
    @NonNull
    public final TextInputEditText edtSearch;
    @NonNull
    public final TextInputEditText edtStartDate;
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final LinearLayout lnrDateSelection;
    @NonNull
    public final LinearLayout lnrItem;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBarHorizontal;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlProgress;
    @NonNull
    public final AppCompatTextView tvNotFound;

    /**
     * Parameters follow the field names in alphabetical order, not their place in the layout, so
     * the subclass must pick the matching array slot for each one. Swapping two arguments of the
     * same type, such as the three TextInputEditText fields, would still compile but would bind
     * the wrong view.
     */
    protected FragmentProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnCsv, AppCompatButton btnSearch, AppCompatButton btnSendToScale,
            CardView cardViewProgress, AppCompatCheckBox cbBill, TextInputEditText edtEndDate,
            TextInputEditText edtSearch, TextInputEditText edtStartDate,
            AppCompatImageView ivDelete, LinearLayout lnrDateSelection, LinearLayout lnrItem,
            ProgressBar progressBar, ProgressBar progressBarHorizontal,
            RecyclerView recyclerView, RelativeLayout rlProgress, AppCompatTextView tvNotFound) {
        // Must run first so the base class records the component, the root and the
        // observable-field count before the fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCsv = btnCsv;
        this.btnSearch = btnSearch;
        this.btnSendToScale = btnSendToScale;
        this.cardViewProgress = cardViewProgress;
        this.cbBill = cbBill;
        this.edtEndDate = edtEndDate;
        this.edtSearch = edtSearch;
        this.edtStartDate = edtStartDate;
        this.ivDelete = ivDelete;
        this.lnrDateSelection = lnrDateSelection;
        this.lnrItem = lnrItem;
        this.progressBar = progressBar;
        this.progressBarHorizontal = progressBarHorizontal;
        this.recyclerView = recyclerView;
        this.rlProgress = rlProgress;
        this.tvNotFound = tvNotFound;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout params for
     * the inflated view and the view is not added to it.
     */
    @NonNull
    public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation is keyed to R.layout.fragment_products. The object returned is the concrete
     * subclass that ViewDataBinding creates for that layout.
     */
    @Deprecated
    @NonNull
    public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, R.layout.fragment_products, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the root view and its
     * layout params come later.
     */
    @NonNull
    public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but with a null parent, attachToRoot false, and the
     * component given explicitly.
     */
    @Deprecated
    @NonNull
    public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, R.layout.fragment_products, null, false, component);
    }

    /**
     * Binds an existing view tree from fragment_products instead of inflating a new one, using the
     * default component.
     */
    public static FragmentProductsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the base lookup result to this type; the layout id given tells ViewDataBinding which
     * binding class to build.
     */
    @Deprecated
    public static FragmentProductsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProductsBinding)bind(component, view, R.layout.fragment_products);
    }
}
