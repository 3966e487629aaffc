/*
 * Gives typed access to every view of the settings screen that has an id. The fragment can read
 * spinner choices, the switch and the delay text, and wire click handlers on the action rows,
 * without id lookups. An instance comes only from the static inflate and bind factories, each of
 * which passes the fragment_settings layout id to ViewDataBinding. The data binding library then
 * builds the concrete subclass and feeds the views into the protected constructor. The fields are
 * final, so each keeps pointing at the view it was given.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of fragment_settings: the six preference spinners, the weighing-scale row, the auto-connect switch, the delay field, the action rows and a progress overlay.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.EditText edtDelay;
    @NonNull
    public final android.widget.LinearLayout lnrWeighingScale;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout rlProgress;
    @NonNull
    public final android.widget.Spinner spConnect;
    @NonNull
    public final android.widget.Spinner spOrientationType;
    @NonNull
    public final android.widget.Spinner spReportFileType;
    @NonNull
    public final android.widget.Spinner spScaleType;
    @NonNull
    public final android.widget.Spinner spUnit;
    @NonNull
    public final android.widget.Spinner spWeightColor;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swAutoConnectBluetooth;
    @NonNull
    public final android.widget.TextView tvAppVersion;
    @NonNull
    public final android.widget.TextView tvBackup;
    @NonNull
    public final android.widget.TextView tvExportProducts;
    @NonNull
    public final android.widget.TextView tvHeaderFooter;
    @NonNull
    public final android.widget.TextView tvImportProducts;
    @NonNull
    public final android.widget.TextView tvRestore;
    @NonNull
    public final android.widget.TextView tvSettingsChangePassword;
    @NonNull
    public final android.widget.TextView tvWeighingScale;

    /**
     * The nineteen view arguments come in alphabetical field order, not screen order, so the
     * subclass must pick each one from its own slot to match; localFieldCount is passed on to
     * ViewDataBinding unchanged.
     */
    protected FragmentSettingsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText edtDelay
        , android.widget.LinearLayout lnrWeighingScale
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout rlProgress
        , android.widget.Spinner spConnect
        , android.widget.Spinner spOrientationType
        , android.widget.Spinner spReportFileType
        , android.widget.Spinner spScaleType
        , android.widget.Spinner spUnit
        , android.widget.Spinner spWeightColor
        , androidx.appcompat.widget.SwitchCompat swAutoConnectBluetooth
        , android.widget.TextView tvAppVersion
        , android.widget.TextView tvBackup
        , android.widget.TextView tvExportProducts
        , android.widget.TextView tvHeaderFooter
        , android.widget.TextView tvImportProducts
        , android.widget.TextView tvRestore
        , android.widget.TextView tvSettingsChangePassword
        , android.widget.TextView tvWeighingScale
    ) {
        super(bindingComponent, root, localFieldCount);
        this.edtDelay = edtDelay;
        this.lnrWeighingScale = lnrWeighingScale;
        this.progressBar = progressBar;
        this.rlProgress = rlProgress;
        this.spConnect = spConnect;
        this.spOrientationType = spOrientationType;
        this.spReportFileType = spReportFileType;
        this.spScaleType = spScaleType;
        this.spUnit = spUnit;
        this.spWeightColor = spWeightColor;
        this.swAutoConnectBluetooth = swAutoConnectBluetooth;
        this.tvAppVersion = tvAppVersion;
        this.tvBackup = tvBackup;
        this.tvExportProducts = tvExportProducts;
        this.tvHeaderFooter = tvHeaderFooter;
        this.tvImportProducts = tvImportProducts;
        this.tvRestore = tvRestore;
        this.tvSettingsChangePassword = tvSettingsChangePassword;
        this.tvWeighingScale = tvWeighingScale;
    }
    /**
     * For a fragment's onCreateView, pass the container with attachToRoot false, because the
     * fragment manager attaches the returned root itself.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that lets the caller choose the binding component; the overload above
     * supplies the default one.
     */
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentSettingsBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is passed, so layout parameters on the root RelativeLayout are ignored until the
     * view is attached.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated; the same as the no-parent inflate but with an explicit binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSettingsBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_settings, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated fragment_settings view rather than creating new views.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated counterpart of bind that takes an explicit component and casts the result of
     * ViewDataBinding.bind to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (FragmentSettingsBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.fragment_settings);
    }
}
