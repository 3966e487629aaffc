/*
 * Holds typed references to a price-entry card whose root is a CardView, with an edit text, a
 * linear layout and a text view found by id beneath it. inflate builds the layout detached and
 * hands its root to bind. bind looks up the three children in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. All fields are final and set once in
 * the private constructor.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrelix.developer.gtpllabel.R;

public final class CardviewProductPricesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatEditText edtPrice;

  @NonNull
  public final LinearLayout lnrItem;

  @NonNull
  public final TextView tvProductName;

  private CardviewProductPricesBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull AppCompatEditText edtPrice,
      @NonNull LinearLayout lnrItem, @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.edtPrice = edtPrice;
    this.lnrItem = lnrItem;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewProductPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewProductPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent, which is what bind needs. The parent must be non-null when attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cardview_product_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewProductPricesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed. For example, if edt_price and lnr_item are
    // found but tv_product_name is not, the thrown message names tv_product_name.
    missingId: {
      // Throws ClassCastException if the root view is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.edt_price;
      AppCompatEditText edtPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.lnr_item;
      LinearLayout lnrItem = ViewBindings.findChildViewById(rootView, id);
      if (lnrItem == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      return new CardviewProductPricesBinding((CardView) rootView, cardView, edtPrice, lnrItem,
          tvProductName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
