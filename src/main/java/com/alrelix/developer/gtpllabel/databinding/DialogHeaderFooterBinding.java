/*
 * Gives typed access to a scrolling form of nine EditText fields: one header, four sub-headers and
 * four footers, under a ScrollView root. inflate creates the layout detached, attaches it to the
 * parent when asked, and passes the root to bind. bind finds each field by id in a fixed order and
 * constructs the holder only when all nine are present. The first missing field stops the search,
 * and its resource name goes into the thrown NullPointerException. The references are final, so a
 * holder always points at the views it was built from.
 */
package com.alrelix.developer.gtpllabel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrelix.developer.gtpllabel.R;

public final class DialogHeaderFooterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtFooter1;

  @NonNull
  public final EditText edtFooter2;

  @NonNull
  public final EditText edtFooter3;

  @NonNull
  public final EditText edtFooter4;

  @NonNull
  public final EditText edtHeader;

  @NonNull
  public final EditText edtSubHeader1;

  @NonNull
  public final EditText edtSubHeader2;

  @NonNull
  public final EditText edtSubHeader3;

  @NonNull
  public final EditText edtSubHeader4;

  /**
   * Takes the fields in alphabetical order: footers 1 to 4, then the header, then sub-headers 1 to
   * 4. bind passes them in exactly this order.
   */
  private DialogHeaderFooterBinding(@NonNull ScrollView rootView, @NonNull EditText edtFooter1,
      @NonNull EditText edtFooter2, @NonNull EditText edtFooter3, @NonNull EditText edtFooter4,
      @NonNull EditText edtHeader, @NonNull EditText edtSubHeader1,
      @NonNull EditText edtSubHeader2, @NonNull EditText edtSubHeader3,
      @NonNull EditText edtSubHeader4) {
    this.rootView = rootView;
    this.edtFooter1 = edtFooter1;
    this.edtFooter2 = edtFooter2;
    this.edtFooter3 = edtFooter3;
    this.edtFooter4 = edtFooter4;
    this.edtHeader = edtHeader;
    this.edtSubHeader1 = edtSubHeader1;
    this.edtSubHeader2 = edtSubHeader2;
    this.edtSubHeader3 = edtSubHeader3;
    this.edtSubHeader4 = edtSubHeader4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached instance; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the ScrollView root and not the parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_header_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order decides what is reported when several ids are absent. For example, if
    // edt_footer3 and edt_header are both missing, the break happens at edt_footer3, so that is
    // the only id named.
    missingId: {
      id = R.id.edt_footer1;
      EditText edtFooter1 = ViewBindings.findChildViewById(rootView, id);
      if (edtFooter1 == null) {
        break missingId;
      }

      id = R.id.edt_footer2;
      EditText edtFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (edtFooter2 == null) {
        break missingId;
      }

      id = R.id.edt_footer3;
      EditText edtFooter3 = ViewBindings.findChildViewById(rootView, id);
      if (edtFooter3 == null) {
        break missingId;
      }

      id = R.id.edt_footer4;
      EditText edtFooter4 = ViewBindings.findChildViewById(rootView, id);
      if (edtFooter4 == null) {
        break missingId;
      }

      id = R.id.edt_header;
      EditText edtHeader = ViewBindings.findChildViewById(rootView, id);
      if (edtHeader == null) {
        break missingId;
      }

      id = R.id.edt_sub_header1;
      EditText edtSubHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (edtSubHeader1 == null) {
        break missingId;
      }

      id = R.id.edt_sub_header2;
      EditText edtSubHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (edtSubHeader2 == null) {
        break missingId;
      }

      id = R.id.edt_sub_header3;
      EditText edtSubHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (edtSubHeader3 == null) {
        break missingId;
      }

      id = R.id.edt_sub_header4;
      EditText edtSubHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (edtSubHeader4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new DialogHeaderFooterBinding((ScrollView) rootView, edtFooter1, edtFooter2,
          edtFooter3, edtFooter4, edtHeader, edtSubHeader1, edtSubHeader2, edtSubHeader3,
          edtSubHeader4);
    }
    // id still holds the lookup that broke out of the block; getResourceName converts it to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
