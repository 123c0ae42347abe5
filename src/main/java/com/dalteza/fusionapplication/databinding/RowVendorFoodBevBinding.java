/*
 * Binds the row_vendor_food_bev layout, a CustomCardView wrapping a ConstraintLayout with three
 * guidelines, an AdjustableImageHeaderView, two text views and a FrameLayout, to eight public
 * fields. Instances come only from bind, called directly or through inflate, which first creates
 * the hierarchy from the layout resource. bind checks the children in field order and throws a
 * NullPointerException naming the first absent id, so a returned binding never holds a null view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowVendorFoodBevBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView vendorInfo;

  @NonNull
  public final CustomTextView vendorOrderInfo;

  @NonNull
  public final FrameLayout vendorRitualIndicator;

  /**
   * Private so every instance passes through bind, which hands over only views it has found.
   */
  private RowVendorFoodBevBinding(@NonNull CustomCardView rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView vendorInfo,
      @NonNull CustomTextView vendorOrderInfo, @NonNull FrameLayout vendorRitualIndicator) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.vendorInfo = vendorInfo;
    this.vendorOrderInfo = vendorOrderInfo;
    this.vendorRitualIndicator = vendorRitualIndicator;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVendorFoodBevBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is left detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVendorFoodBevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which therefore never attaches the view.
    // addView below does it only on request and throws if parent is null at that point.
    View root = inflater.inflate(R.layout.row_vendor_food_bev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVendorFoodBevBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so the failing id survives the break. The sequence
    // runs from constraintContainer to vendorRitualIndicator, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.constraintContainer;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so views nested deeper, such as any inside constraintContainer, are still found.
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.vendorInfo;
      CustomTextView vendorInfo = ViewBindings.findChildViewById(rootView, id);
      if (vendorInfo == null) {
        break missingId;
      }

      id = R.id.vendorOrderInfo;
      CustomTextView vendorOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (vendorOrderInfo == null) {
        break missingId;
      }

      id = R.id.vendorRitualIndicator;
      FrameLayout vendorRitualIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vendorRitualIndicator == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must be a CustomCardView or the
      // cast throws.
      return new RowVendorFoodBevBinding((CustomCardView) rootView, constraintContainer,
          guidelineBottom, guidelineEnd, guidelineStart, imageHeaderView, vendorInfo, vendorOrderInfo,
          vendorRitualIndicator);
    }
    // For example, a missing vendorRitualIndicator gives "Missing required view with ID:
    // <package>:id/vendorRitualIndicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
