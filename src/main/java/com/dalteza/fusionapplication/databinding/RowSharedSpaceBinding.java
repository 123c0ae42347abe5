/*
 * Binds the row_shared_space layout: a CustomCardView root holding an image slider, a linear
 * layout, a shared-space description view, a button and a discount badge. bind looks up each of
 * the five children by id in field order and builds the binding only after all are found, so no
 * public field is ever null. If one is missing, the exception message carries its full resource
 * name. inflate always routes through bind, so freshly inflated rows get the same check.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceDescriptionView;

public final class RowSharedSpaceBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout llCard;

  /**
   * The lookup's generic result is assigned to this feature-specific type, so a different widget
   * under this id fails at that assignment with ClassCastException.
   */
  @NonNull
  public final SharedSpaceDescriptionView spaceDescriptionView;

  @NonNull
  public final CustomMaterialButton spacesCardButton;

  @NonNull
  public final CustomTextView spacesDiscountBadge;

  private RowSharedSpaceBinding(@NonNull CustomCardView rootView,
      @NonNull ImageSlider imageSlider, @NonNull LinearLayout llCard,
      @NonNull SharedSpaceDescriptionView spaceDescriptionView,
      @NonNull CustomMaterialButton spacesCardButton,
      @NonNull CustomTextView spacesDiscountBadge) {
    this.rootView = rootView;
    this.imageSlider = imageSlider;
    this.llCard = llCard;
    this.spaceDescriptionView = spaceDescriptionView;
    this.spacesCardButton = spacesCardButton;
    this.spacesDiscountBadge = spacesDiscountBadge;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSharedSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSharedSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaching is done afterwards, so bind sees the same root
    // either way; attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.row_shared_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSharedSpaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.space_description_view;
      SharedSpaceDescriptionView spaceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescriptionView == null) {
        break missingId;
      }

      id = R.id.spaces_card_button;
      CustomMaterialButton spacesCardButton = ViewBindings.findChildViewById(rootView, id);
      if (spacesCardButton == null) {
        break missingId;
      }

      // Last lookup: with the other four present and this one absent, id is
      // R.id.spacesDiscountBadge when the break runs, so the message names it.
      id = R.id.spacesDiscountBadge;
      CustomTextView spacesDiscountBadge = ViewBindings.findChildViewById(rootView, id);
      if (spacesDiscountBadge == null) {
        break missingId;
      }

      // Requires the layout's root element to be a CustomCardView.
      return new RowSharedSpaceBinding((CustomCardView) rootView, imageSlider, llCard,
          spaceDescriptionView, spacesCardButton, spacesDiscountBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
