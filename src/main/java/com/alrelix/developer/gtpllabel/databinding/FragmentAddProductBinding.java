/*
 * Declares the typed view fields of an add-product form layout and the static factories that
 * inflate or bind it through the data binding runtime. The fields cover two buttons, two check
 * boxes, eight edit texts, two linear layouts and a unit spinner. They are assigned once by the
 * protected constructor, which a concrete subclass calls after it has mapped the views. Each
 * inflate and bind overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and delegates to the matching deprecated overload, or runs
 * the same call inline. The inflate calls go to ViewDataBinding.inflateInternal with the
 * fragment_add_product layout id.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alrelix.developer.gtpllabel.R;

public abstract class FragmentAddProductBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatCheckBox cbGstEnabled;

  @NonNull
  public final AppCompatCheckBox cbGstInc;

  @NonNull
  public final AppCompatEditText edtBarcode;

  @NonNull
  public final AppCompatEditText edtDiscPerc;

  @NonNull
  public final AppCompatEditText edtExpiryDays;

  @NonNull
  public final AppCompatEditText edtGstPerc;

  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final AppCompatEditText edtPluNo;

  @NonNull
  public final AppCompatEditText edtRate;

  @NonNull
  public final AppCompatEditText edtStock;

  @NonNull
  public final LinearLayout lnrBottom;

  @NonNull
  public final LinearLayout lnrOtherDetails;

  @NonNull
  public final AppCompatSpinner spUnit;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the binding
   * tracks. The view arguments must already be resolved, because they are stored unchecked.
   */
  protected FragmentAddProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnClear, AppCompatButton btnSave, AppCompatCheckBox cbGstEnabled,
      AppCompatCheckBox cbGstInc, AppCompatEditText edtBarcode, AppCompatEditText edtDiscPerc,
      AppCompatEditText edtExpiryDays, AppCompatEditText edtGstPerc, AppCompatEditText edtName,
      AppCompatEditText edtPluNo, AppCompatEditText edtRate, AppCompatEditText edtStock,
      LinearLayout lnrBottom, LinearLayout lnrOtherDetails, AppCompatSpinner spUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.cbGstEnabled = cbGstEnabled;
    this.cbGstInc = cbGstInc;
    this.edtBarcode = edtBarcode;
    this.edtDiscPerc = edtDiscPerc;
    this.edtExpiryDays = edtExpiryDays;
    this.edtGstPerc = edtGstPerc;
    this.edtName = edtName;
    this.edtPluNo = edtPluNo;
    this.edtRate = edtRate;
    this.edtStock = edtStock;
    this.lnrBottom = lnrBottom;
    this.lnrOtherDetails = lnrOtherDetails;
    this.spUnit = spUnit;
  }

  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_add_product into root (attaching it when attachToRoot is
    // true) and returns the binding for it, cast to this type.
    return ViewDataBinding.<FragmentAddProductBinding>inflateInternal(inflater, R.layout.fragment_add_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is never attached and the caller places
    // getRoot() itself.
    return ViewDataBinding.<FragmentAddProductBinding>inflateInternal(inflater, R.layout.fragment_add_product, null, false, component);
  }

  @NonNull
  public static FragmentAddProductBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_add_product, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static FragmentAddProductBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given this layout id to pick the binding; the result is annotated
    // nullable, so callers of this overload must handle null.
    return (FragmentAddProductBinding)bind(component, view, R.layout.fragment_add_product);
  }
}
