/*
 * Gives typed access to the views of the dialog_spaces_payment_tiers layout under a
 * LinearLayoutCompat root: a close image, a continue button, a discount badge, a heading and the
 * tiers list. Inflating hands the root to bind, which looks up each ID in turn. bind builds the
 * object only when all five are present, otherwise throwing with the first missing ID's resource
 * name.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for the {@code dialog_spaces_payment_tiers} layout.
 *
 * <p>Provides direct references to all views with IDs in the layout file.
 */
public final class DialogSpacesPaymentTiersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView paymentTiersCloseBtn;

  @NonNull
  public final CustomMaterialButton paymentTiersContinueBtn;

  @NonNull
  public final CustomTextView paymentTiersDiscountBadge;

  @NonNull
  public final CustomTextView paymentTiersHeadingText;

  /**
   * Only the list view itself is held. This class sets no adapter or layout manager on it, so the
   * RecyclerView shows nothing until the caller configures it.
   */
  @NonNull
  public final CustomRecyclerView paymentTiersList;

  private DialogSpacesPaymentTiersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView paymentTiersCloseBtn,
      @NonNull CustomMaterialButton paymentTiersContinueBtn,
      @NonNull CustomTextView paymentTiersDiscountBadge,
      @NonNull CustomTextView paymentTiersHeadingText,
      @NonNull CustomRecyclerView paymentTiersList) {
    this.rootView = rootView;
    this.paymentTiersCloseBtn = paymentTiersCloseBtn;
    this.paymentTiersContinueBtn = paymentTiersContinueBtn;
    this.paymentTiersDiscountBadge = paymentTiersDiscountBadge;
    this.paymentTiersHeadingText = paymentTiersHeadingText;
    this.paymentTiersList = paymentTiersList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpacesPaymentTiersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes are dropped until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpacesPaymentTiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still derives LayoutParams from parent but returns the
    // layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.dialog_spaces_payment_tiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpacesPaymentTiersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Checks follow this order, so a layout missing both the close image and the list reports
      // paymentTiersCloseBtn.
      id = R.id.paymentTiersCloseBtn;
      ImageView paymentTiersCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersCloseBtn == null) {
        break missingId;
      }

      id = R.id.paymentTiersContinueBtn;
      CustomMaterialButton paymentTiersContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersContinueBtn == null) {
        break missingId;
      }

      id = R.id.paymentTiersDiscountBadge;
      CustomTextView paymentTiersDiscountBadge = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersDiscountBadge == null) {
        break missingId;
      }

      id = R.id.paymentTiersHeadingText;
      CustomTextView paymentTiersHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersHeadingText == null) {
        break missingId;
      }

      id = R.id.paymentTiersList;
      CustomRecyclerView paymentTiersList = ViewBindings.findChildViewById(rootView, id);
      if (paymentTiersList == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all five children are found, so a wrong
      // root type surfaces as ClassCastException, not as the missing-view message.
      return new DialogSpacesPaymentTiersBinding((LinearLayoutCompat) rootView,
          paymentTiersCloseBtn, paymentTiersContinueBtn, paymentTiersDiscountBadge,
          paymentTiersHeadingText, paymentTiersList);
    }
    // For an absent paymentTiersList, the message ends in id/paymentTiersList, the entry part of
    // the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
