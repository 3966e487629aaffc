/*
 * Exposes the fifteen views of the bills screen as public final fields and provides static
 * factories that create or attach a binding for R.layout.fragment_bills. Each inflate overload and
 * each bind overload without a component delegates to its deprecated sibling, passing
 * DataBindingUtil.getDefaultComponent(). That sibling calls ViewDataBinding to inflate or bind the
 * layout and casts the result to this type. A subclass supplies the concrete views through the
 * protected constructor and implements the rebind methods.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBillsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button btnSearch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbBill;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtFrom;
    @NonNull
    public final android.widget.EditText edtSearch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtTo;
    @NonNull
    public final android.widget.FrameLayout flScale;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDelete;
    @NonNull
    public final android.widget.LinearLayout lnrItem;
    @NonNull
    public final android.widget.LinearLayout lnrSearch;
    @NonNull
    public final android.widget.LinearLayout lnrSearchScale;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout rlProgress;
    @NonNull
    public final android.widget.Spinner spScale;
    @NonNull
    public final android.widget.TextView tvRecordNotFound;

    /**
     * Views arrive already found and cast. This class keeps the references and does no lookup of
     * its own. A caller must pass them in this exact order, since several parameters share a type,
     * such as the two AppCompatEditText dates or the three LinearLayouts.
     */
    protected FragmentBillsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button btnSearch
        , androidx.appcompat.widget.AppCompatCheckBox cbBill
        , androidx.appcompat.widget.AppCompatEditText edtFrom
        , android.widget.EditText edtSearch
        , androidx.appcompat.widget.AppCompatEditText edtTo
        , android.widget.FrameLayout flScale
        , androidx.appcompat.widget.AppCompatImageView ivDelete
        , android.widget.LinearLayout lnrItem
        , android.widget.LinearLayout lnrSearch
        , android.widget.LinearLayout lnrSearchScale
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout rlProgress
        , android.widget.Spinner spScale
        , android.widget.TextView tvRecordNotFound
    ) {
        // Java requires the ViewDataBinding constructor to run first. localFieldCount tells it how
        // many observable fields the subclass will track.
        super(bindingComponent, root, localFieldCount);
        this.btnSearch = btnSearch;
        this.cbBill = cbBill;
        this.edtFrom = edtFrom;
        this.edtSearch = edtSearch;
        this.edtTo = edtTo;
        this.flScale = flScale;
        this.ivDelete = ivDelete;
        this.lnrItem = lnrItem;
        this.lnrSearch = lnrSearch;
        this.lnrSearchScale = lnrSearchScale;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rlProgress = rlProgress;
        this.spScale = spScale;
        this.tvRecordNotFound = tvRecordNotFound;
    }
    /**
     * Uses whatever component was set through DataBindingUtil.setDefaultComponent, or null if none
     * was.
     */
    @NonNull
    public static FragmentBillsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // If attachToRoot is true, the inflated tree is added to root. If it is false, root only
        // supplies layout params for the new root view. Either way the returned binding wraps the
        // fragment_bills tree.
        return (FragmentBillsBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_bills, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBillsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller must add the returned root view to
        // a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the layout_ attributes on the XML root cannot be resolved against a
        // container, so the view gets default layout params when it is later added.
        return (FragmentBillsBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_bills, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentBillsBinding bind(@NonNull android.view.View view) {
        // The view must be the root of a tree inflated from fragment_bills. The binding is built
        // against the views already in that tree rather than inflating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentBillsBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout's id, which must match the view's
        // layout for the cast to succeed.
        return (FragmentBillsBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.fragment_bills);
    }
}
