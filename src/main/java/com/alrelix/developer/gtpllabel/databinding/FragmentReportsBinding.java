/*
 * Makes the twenty-one views with ids in the fragment_reports layout available to the reports
 * screen as typed final fields. The static inflate overloads build a new tree from that layout,
 * and the bind overloads wrap a tree that already exists. Both end in ViewDataBinding, which
 * creates the concrete subclass, and that subclass fills the fields through the protected
 * constructor. The overloads that are not deprecated use the default binding component. The
 * deprecated ones accept one explicitly.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelix.developer.gtpllabel.R;

public abstract class FragmentReportsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCsv;
    @NonNull
    public final Button btnPdf;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final AppCompatEditText edtFrom;
    @NonNull
    public final AppCompatEditText edtTo;
    @NonNull
    public final FrameLayout flReportType;
    @NonNull
    public final FrameLayout flScale;
    @NonNull
    public final LinearLayout lnrBottom;
    @NonNull
    public final LinearLayout lnrItem;
    @NonNull
    public final LinearLayout lnrItemSales;
    @NonNull
    public final LinearLayout lnrReportType;
    @NonNull
    public final LinearLayout lnrSearch;
    @NonNull
    public final LinearLayout lnrTotalSales;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlProgress;
    @NonNull
    public final Spinner spReportType;
    @NonNull
    public final Spinner spScale;
    @NonNull
    public final TextView tvRecordNotFound;
    @NonNull
    public final AppCompatTextView tvTotalBottom;
    @NonNull
    public final AppCompatTextView tvTotalBottomTitle;

    /**
     * Parameters follow the field names in alphabetical order rather than their layout order, so
     * the subclass must match each one to its slot. Mixing up two of the same type, such as the
     * two Spinners or the six LinearLayouts, would compile but bind the wrong view.
     */
    protected FragmentReportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnCsv, Button btnPdf, Button btnSearch, AppCompatEditText edtFrom,
            AppCompatEditText edtTo, FrameLayout flReportType, FrameLayout flScale,
            LinearLayout lnrBottom, LinearLayout lnrItem, LinearLayout lnrItemSales,
            LinearLayout lnrReportType, LinearLayout lnrSearch, LinearLayout lnrTotalSales,
            ProgressBar progressBar, RecyclerView recyclerView, RelativeLayout rlProgress,
            Spinner spReportType, Spinner spScale, TextView tvRecordNotFound,
            AppCompatTextView tvTotalBottom, AppCompatTextView tvTotalBottomTitle) {
        // Must run before the fields are assigned so the base class has recorded the component,
        // the root and the observable-field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCsv = btnCsv;
        this.btnPdf = btnPdf;
        this.btnSearch = btnSearch;
        this.edtFrom = edtFrom;
        this.edtTo = edtTo;
        this.flReportType = flReportType;
        this.flScale = flScale;
        this.lnrBottom = lnrBottom;
        this.lnrItem = lnrItem;
        this.lnrItemSales = lnrItemSales;
        this.lnrReportType = lnrReportType;
        this.lnrSearch = lnrSearch;
        this.lnrTotalSales = lnrTotalSales;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rlProgress = rlProgress;
        this.spReportType = spReportType;
        this.spScale = spScale;
        this.tvRecordNotFound = tvRecordNotFound;
        this.tvTotalBottom = tvTotalBottom;
        this.tvTotalBottomTitle = tvTotalBottomTitle;
    }

    /**
     * Uses the default component. With attachToRoot true, the inflated reports layout is added to
     * root.
     */
    @NonNull
    public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation is keyed to R.layout.fragment_reports. ViewDataBinding chooses and creates the
     * concrete subclass.
     */
    @Deprecated
    @NonNull
    public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentReportsBinding>inflateInternal(inflater, R.layout.fragment_reports, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must place the root view and any
     * layout params are applied then.
     */
    @NonNull
    public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, with a null parent, attachToRoot false, and an explicit
     * component.
     */
    @Deprecated
    @NonNull
    public static FragmentReportsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentReportsBinding>inflateInternal(inflater, R.layout.fragment_reports, null, false, component);
    }

    /**
     * Wraps an already inflated fragment_reports tree instead of inflating a new one, using the
     * default component.
     */
    public static FragmentReportsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the base lookup result to this type. The layout id tells ViewDataBinding which binding
     * class to build.
     */
    @Deprecated
    public static FragmentReportsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentReportsBinding)bind(component, view, R.layout.fragment_reports);
    }
}
