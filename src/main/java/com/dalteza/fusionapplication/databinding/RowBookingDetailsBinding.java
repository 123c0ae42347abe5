/*
 * Wraps a LinearLayoutCompat row containing three CustomTextView labels, giving callers typed
 * fields in place of repeated view lookups. The one-argument inflate delegates with no parent. The
 * three-argument inflate inflates the row and adds it to parent only when asked. Both end in bind,
 * which looks up amountLabel, descriptionLabel and titleLabel in that order, and a missing label
 * ends the lookup with a NullPointerException carrying that ID's resource name.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowBookingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView amountLabel;

  @NonNull
  public final CustomTextView descriptionLabel;

  @NonNull
  public final CustomTextView titleLabel;

  private RowBookingDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView amountLabel, @NonNull CustomTextView descriptionLabel,
      @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is attached
    // nowhere, so the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBookingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Only the first absent label is reported. If descriptionLabel and titleLabel are both
    // missing, titleLabel is never searched and the message names descriptionLabel.
    missingId: {
      id = R.id.amountLabel;
      CustomTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new RowBookingDetailsBinding((LinearLayoutCompat) rootView, amountLabel,
          descriptionLabel, titleLabel);
    }
    // getResourceName turns the integer ID left by the failed step into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
