/*
 * Declares the views of a bill details screen and the static ways to inflate or bind it through
 * the data binding runtime. It holds a row layout, a progress bar inside a relative layout, a
 * RecyclerView, and eight text views for bill number, date and the amount lines. The protected
 * constructor stores the views that a concrete subclass has resolved, and it passes the local
 * field count on to ViewDataBinding. Each public overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the matching deprecated one, or makes the
 * same call inline. The inflate paths go to inflateInternal with the fragment_bill_details layout
 * id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelix.developer.gtpllabel.R;

public abstract class FragmentBillDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lnrItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final AppCompatTextView tvBillDate;

  @NonNull
  public final AppCompatTextView tvBillNo;

  @NonNull
  public final AppCompatTextView tvDeliveryCharge;

  @NonNull
  public final AppCompatTextView tvDiscount;

  @NonNull
  public final AppCompatTextView tvRoundAmount;

  @NonNull
  public final AppCompatTextView tvSubTotal;

  @NonNull
  public final AppCompatTextView tvTax;

  @NonNull
  public final AppCompatTextView tvTotal;

  /**
   * The twelve view arguments are stored as given, in alphabetical order of field name; a subclass
   * must pass them in this exact order.
   */
  protected FragmentBillDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lnrItem, ProgressBar progressBar, RecyclerView recyclerView,
      RelativeLayout rlProgress, AppCompatTextView tvBillDate, AppCompatTextView tvBillNo,
      AppCompatTextView tvDeliveryCharge, AppCompatTextView tvDiscount,
      AppCompatTextView tvRoundAmount, AppCompatTextView tvSubTotal, AppCompatTextView tvTax,
      AppCompatTextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lnrItem = lnrItem;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rlProgress = rlProgress;
    this.tvBillDate = tvBillDate;
    this.tvBillNo = tvBillNo;
    this.tvDeliveryCharge = tvDeliveryCharge;
    this.tvDiscount = tvDiscount;
    this.tvRoundAmount = tvRoundAmount;
    this.tvSubTotal = tvSubTotal;
    this.tvTax = tvTax;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static FragmentBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers can ignore the component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_bill_details into root, attaching it only if attachToRoot is true, and
    // casts the returned binding to this type.
    return ViewDataBinding.<FragmentBillDetailsBinding>inflateInternal(inflater, R.layout.fragment_bill_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the caller must add getRoot() to a container.
    return ViewDataBinding.<FragmentBillDetailsBinding>inflateInternal(inflater, R.layout.fragment_bill_details, null, false, component);
  }

  @NonNull
  public static FragmentBillDetailsBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_bill_details; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static FragmentBillDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind selects the binding by layout id. Its result is marked nullable, so
    // callers should check for null before using the fields.
    return (FragmentBillDetailsBinding)bind(component, view, R.layout.fragment_bill_details);
  }
}
