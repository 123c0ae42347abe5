/*
 * Binds the row_vendor_menu_details layout, a ConstraintLayout with two guidelines, an
 * AdjustableImageHeaderView and two text views, to public final fields. inflate creates the
 * hierarchy and passes it to bind. bind looks up all five children by id in order and builds the
 * binding only if each one is found; otherwise it throws with the name of the first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowVendorMenuDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Private, so instances are built only by bind, after every view has been checked for null.
   */
  private RowVendorMenuDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView vendorInfo,
      @NonNull CustomTextView vendorOrderInfo) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.vendorInfo = vendorInfo;
    this.vendorOrderInfo = vendorOrderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVendorMenuDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so it carries no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVendorMenuDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. attachToParent only controls the addView call
    // below, which throws when parent is null.
    View root = inflater.inflate(R.layout.row_vendor_menu_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVendorMenuDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and kept outside the block, so after a break it names the
    // failing view. If guidelineEnd and vendorInfo are both missing, guidelineEnd is reported.
    missingId: {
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

      // Reached only when all five lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws.
      return new RowVendorMenuDetailsBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, imageHeaderView, vendorInfo, vendorOrderInfo);
    }
    // getResourceName yields a name of the form package:id/entry, for example
    // <package>:id/vendorOrderInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
