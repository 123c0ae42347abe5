/*
 * Holds typed references to the four children of the item_profile_credit_card layout: two
 * CustomTextView labels and two ImageViews under a LinearLayoutCompat root. inflate builds the
 * view tree and forwards it to bind. bind resolves the children in field order and constructs the
 * binding only when all four exist. Any missing child aborts with a NullPointerException naming
 * its resource.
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

public final class ItemProfileCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView cardDigitsLabel;

  @NonNull
  public final CustomTextView cardExpiryLabel;

  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final ImageView moreBtn;

  private ItemProfileCreditCardBinding(@NonNull LinearLayoutCompat rootView,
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually means bind gets the item root itself. With true,
    // inflate would return the parent and bind would receive that instead.
    View root = inflater.inflate(R.layout.item_profile_credit_card, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCreditCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID, which is then reported.
    int id;
    // Checks run in the order digits, expiry, icon, more button. If the icon and the button are
    // both absent, id ends as creditCardIcon and that is the name reported.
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

      // Reaching here means all four lookups returned non-null, matching the @NonNull fields. The
      // root cast throws ClassCastException for a view that is not a LinearLayoutCompat.
      return new ItemProfileCreditCardBinding((LinearLayoutCompat) rootView, cardDigitsLabel,
          cardExpiryLabel, creditCardIcon, moreBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
