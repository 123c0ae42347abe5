/*
 * Binds a discount-details row whose LinearLayoutCompat root holds three CustomTextView labels for
 * amount, description and expiry. inflate builds the row and passes it to bind, which requires all
 * three labels and throws with the resource name of the first one it cannot find.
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

public final class RowDiscountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView amountLabel;

  @NonNull
  public final CustomTextView descriptionLabel;

  @NonNull
  public final CustomTextView expiryLabel;

  /**
   * Private; reached only from bind with three views it has already null-checked.
   */
  private RowDiscountDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView amountLabel, @NonNull CustomTextView descriptionLabel,
      @NonNull CustomTextView expiryLabel) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.descriptionLabel = descriptionLabel;
    this.expiryLabel = expiryLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiscountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row stays detached without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiscountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never attaches; addView below does it when asked and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.row_discount_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiscountDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Checked in the order amountLabel, descriptionLabel, expiryLabel; if only expiryLabel is
    // missing, two lookups pass and the third breaks.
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

      id = R.id.expiryLabel;
      CustomTextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new RowDiscountDetailsBinding((LinearLayoutCompat) rootView, amountLabel,
          descriptionLabel, expiryLabel);
    }
    // The name comes from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
