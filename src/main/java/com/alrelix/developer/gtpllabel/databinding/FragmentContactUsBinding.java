/*
 * Exposes the fourteen views of the contact-us screen as public final fields and offers static
 * factories for R.layout.fragment_contact_us. The inflate and bind overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their deprecated siblings. Those siblings call
 * ViewDataBinding and cast the result to this type. A subclass supplies the found views through
 * the protected constructor.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentContactUsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.CheckBox cbCompanyEdit;
    @NonNull
    public final android.widget.EditText edtCompanyAddress;
    @NonNull
    public final android.widget.EditText edtCompanyContact;
    @NonNull
    public final android.widget.EditText edtCompanyEmail;
    @NonNull
    public final android.widget.EditText edtCompanyName;
    @NonNull
    public final android.widget.ImageView ivCompanyImage;
    @NonNull
    public final android.widget.LinearLayout lnrCompanyInfo;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swShowCompanyLogo;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swShowCompanyName;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvContact;
    @NonNull
    public final android.widget.TextView tvEmail1;
    @NonNull
    public final android.widget.TextView tvEmail2;
    @NonNull
    public final android.widget.TextView tvWebsite;

    /**
     * The order is fixed and several parameters share a type: four EditTexts, two SwitchCompats
     * and five TextViews. A caller that swaps two of them compiles but wires a field to the wrong
     * view.
     */
    protected FragmentContactUsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.CheckBox cbCompanyEdit
        , android.widget.EditText edtCompanyAddress
        , android.widget.EditText edtCompanyContact
        , android.widget.EditText edtCompanyEmail
        , android.widget.EditText edtCompanyName
        , android.widget.ImageView ivCompanyImage
        , android.widget.LinearLayout lnrCompanyInfo
        , androidx.appcompat.widget.SwitchCompat swShowCompanyLogo
        , androidx.appcompat.widget.SwitchCompat swShowCompanyName
        , android.widget.TextView tvAddress
        , android.widget.TextView tvContact
        , android.widget.TextView tvEmail1
        , android.widget.TextView tvEmail2
        , android.widget.TextView tvWebsite
    ) {
        // The superclass constructor must run before the final fields are assigned.
        // localFieldCount sets how many observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.cbCompanyEdit = cbCompanyEdit;
        this.edtCompanyAddress = edtCompanyAddress;
        this.edtCompanyContact = edtCompanyContact;
        this.edtCompanyEmail = edtCompanyEmail;
        this.edtCompanyName = edtCompanyName;
        this.ivCompanyImage = ivCompanyImage;
        this.lnrCompanyInfo = lnrCompanyInfo;
        this.swShowCompanyLogo = swShowCompanyLogo;
        this.swShowCompanyName = swShowCompanyName;
        this.tvAddress = tvAddress;
        this.tvContact = tvContact;
        this.tvEmail1 = tvEmail1;
        this.tvEmail2 = tvEmail2;
        this.tvWebsite = tvWebsite;
    }
    /**
     * Falls back to the default component, which is null unless
     * DataBindingUtil.setDefaultComponent was called.
     */
    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot decides whether the new tree is added to root. When false, root only
        // provides layout params for the inflated root view.
        return (FragmentContactUsBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_contact_us, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates detached with no parent. The caller adds the root view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactUsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing a null parent means the XML root's layout_ attributes are not applied until the
        // view is added to a parent.
        return (FragmentContactUsBinding)ViewDataBinding.inflateInternal(inflater, com.alrelix.developer.gtpllabel.R.layout.fragment_contact_us, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentContactUsBinding bind(@NonNull android.view.View view) {
        // The view must already be the root of a fragment_contact_us tree. The binding reuses
        // those views rather than creating new ones.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactUsBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id passed here must match the view's layout, or the result cannot be cast to
        // this type.
        return (FragmentContactUsBinding)bind(bindingComponent, view, com.alrelix.developer.gtpllabel.R.layout.fragment_contact_us);
    }
}
