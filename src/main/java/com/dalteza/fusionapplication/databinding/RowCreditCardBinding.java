/*
 * Binds a credit-card row: a CustomCardView root with labels for the card digits and expiry and
 * two ImageViews, creditCardIcon and moreBtn. inflate builds the row from the layout and bind
 * fetches the four children by id, returning a binding only when all exist and otherwise throwing
 * with the first missing id's name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCreditCardBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView cardDigitsLabel;

  @NonNull
  public final CustomTextView cardExpiryLabel;

  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final ImageView moreBtn;

  /**
   * Only bind constructs this, passing views it has already found.
   */
  private RowCreditCardBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView cardDigitsLabel, @NonNull CustomTextView cardExpiryLabel,
      @NonNull ImageView creditCardIcon, @NonNull ImageView moreBtn) {
    this.rootView = rootView;
    this.cardDigitsLabel = cardDigitsLabel;
    this.cardExpiryLabel = cardExpiryLabel;
    this.creditCardIcon = creditCardIcon;
    this.moreBtn = moreBtn;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching, when requested, happens through addView, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreditCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Order is cardDigitsLabel, cardExpiryLabel, creditCardIcon, moreBtn; a missing moreBtn is
    // reached only after the three earlier views are found.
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

      id = R.id.moreBtn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      // The cast requires a CustomCardView root; another root type throws ClassCastException.
      return new RowCreditCardBinding((CustomCardView) rootView, cardDigitsLabel, cardExpiryLabel,
          creditCardIcon, moreBtn);
    }
    // getResourceName converts the stored id into the name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
