/*
 * Holds typed references into the row_select_credit_card layout: two text labels for the card's
 * digits and expiry, a card icon and a selected badge. bind looks up the four children in field
 * order and returns an instance only when every one exists, so all public fields are non-null. The
 * first id not found is named in the thrown exception. Both inflate overloads delegate to bind
 * after inflating.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSelectCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView cardDigitsLabel;

  @NonNull
  public final CustomTextView cardExpiryLabel;

  @NonNull
  public final ImageView creditCardIcon;

  /**
   * Non-null like the other fields; nothing here changes its visibility, so showing or hiding it
   * is up to callers.
   */
  @NonNull
  public final ImageView selectedBadge;

  private RowSelectCreditCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView cardDigitsLabel, @NonNull CustomTextView cardExpiryLabel,
      @NonNull ImageView creditCardIcon, @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.cardDigitsLabel = cardDigitsLabel;
    this.cardExpiryLabel = cardExpiryLabel;
    this.creditCardIcon = creditCardIcon;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.row_select_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectCreditCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.cardDigitsLabel;
      CustomTextView cardDigitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardDigitsLabel == null) {
        break missingId;
      }

      id = R.id.cardExpiryLabel;
      CustomTextView cardExpiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiryLabel == null) {
        break missingId;
      }

      id = R.id.creditCardIcon;
      ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      // Checked last: if the first three exist and this one does not, the exception names
      // R.id.selectedBadge.
      id = R.id.selectedBadge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      return new RowSelectCreditCardBinding((LinearLayoutCompat) rootView, cardDigitsLabel,
          cardExpiryLabel, creditCardIcon, selectedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
