/*
 * Binds an offer card row: a CustomCardView root whose descendants include description and expiry
 * labels, an ImageSlider header and a redeem button. The two inflate overloads inflate row_offer
 * and pass the root to bind, which finds the four children by id in field order and stores them in
 * final fields. A root missing any of them yields a NullPointerException instead of a partial
 * binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowOfferBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView descriptionLabel;

  @NonNull
  public final CustomTextView expiryLabel;

  @NonNull
  public final ImageSlider imageHeaderView;

  @NonNull
  public final CustomMaterialButton redeemBtn;

  private RowOfferBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView descriptionLabel, @NonNull CustomTextView expiryLabel,
      @NonNull ImageSlider imageHeaderView, @NonNull CustomMaterialButton redeemBtn) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.expiryLabel = expiryLabel;
    this.imageHeaderView = imageHeaderView;
    this.redeemBtn = redeemBtn;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the card layout params for that parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.row_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOfferBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id on the view just tried: a row lacking redeemBtn gets through
    // three lookups and throws naming redeemBtn.
    missingId: {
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

      id = R.id.imageHeaderView;
      ImageSlider imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.redeemBtn;
      CustomMaterialButton redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      // The CustomCardView cast runs after every lookup, so a wrong root type surfaces as
      // ClassCastException only when all four children exist.
      return new RowOfferBinding((CustomCardView) rootView, descriptionLabel, expiryLabel,
          imageHeaderView, redeemBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
