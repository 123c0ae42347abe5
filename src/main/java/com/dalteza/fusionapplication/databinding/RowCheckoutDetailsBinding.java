/*
 * Binds a checkout-details row whose LinearLayoutCompat root holds two HeaderWithIconView
 * children, exposed as dateRow and placeRow. Inflation goes through bind, which looks both up by
 * id and returns a binding only when both exist; otherwise it throws with the missing id's
 * resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class RowCheckoutDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HeaderWithIconView dateRow;

  @NonNull
  public final HeaderWithIconView placeRow;

  private RowCheckoutDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HeaderWithIconView dateRow, @NonNull HeaderWithIconView placeRow) {
    this.rootView = rootView;
    this.dateRow = dateRow;
    this.placeRow = placeRow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCheckoutDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCheckoutDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a passed parent only supplies layout params, and addView
    // does the attaching when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_checkout_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCheckoutDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // dateRow is checked before placeRow, so if both are absent the message names dateRow.
    missingId: {
      id = R.id.dateRow;
      HeaderWithIconView dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.placeRow;
      HeaderWithIconView placeRow = ViewBindings.findChildViewById(rootView, id);
      if (placeRow == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a layout with another root type fails with
      // ClassCastException.
      return new RowCheckoutDetailsBinding((LinearLayoutCompat) rootView, dateRow, placeRow);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
