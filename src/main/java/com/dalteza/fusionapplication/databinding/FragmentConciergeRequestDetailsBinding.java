/*
 * Binds the fragment_concierge_request_details layout, rooted in a LinearLayoutCompat, to typed
 * fields for a request's header image, labels, response containers, QR button and surrounding
 * scroll view. Both inflate overloads feed bind, which checks fourteen child ids in field order.
 * It throws NullPointerException naming the first absent id, and otherwise passes every found view
 * to the private constructor, so no field of a returned binding is null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.feature.customfields.view.qrscanner.CustomFieldListResponseView;
import com.dalteza.fusionapplication.feature.customfields.view.qrscanner.CustomFieldResponseContainer;

public final class FragmentConciergeRequestDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CustomTextView detailsHeader;

  /**
   * Typed as plain View, so this field offers no widget-specific methods and any view class
   * carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final CustomTextView requestDateLabel;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestStatusLabel;

  @NonNull
  public final CustomFieldResponseContainer responseContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomFieldListResponseView subscriptionDetails;

  @NonNull
  public final CustomTextView subscriptionTitle;

  @NonNull
  public final CustomMaterialButton viewQrBtn;

  /**
   * Called only from bind, with views already found non-null; argument order follows the field
   * order.
   */
  private FragmentConciergeRequestDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FrameLayout contentContainer,
      @NonNull CustomTextView detailsHeader, @NonNull View divider,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull ImageViewer imageViewer,
      @NonNull CustomTextView requestDateLabel, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestStatusLabel,
      @NonNull CustomFieldResponseContainer responseContainer,
      @NonNull NestedScrollView scrollView,
      @NonNull CustomFieldListResponseView subscriptionDetails,
      @NonNull CustomTextView subscriptionTitle, @NonNull CustomMaterialButton viewQrBtn) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.contentContainer = contentContainer;
    this.detailsHeader = detailsHeader;
    this.divider = divider;
    this.imageHeaderView = imageHeaderView;
    this.imageViewer = imageViewer;
    this.requestDateLabel = requestDateLabel;
    this.requestIdLabel = requestIdLabel;
    this.requestStatusLabel = requestStatusLabel;
    this.responseContainer = responseContainer;
    this.scrollView = scrollView;
    this.subscriptionDetails = subscriptionDetails;
    this.subscriptionTitle = subscriptionTitle;
    this.viewQrBtn = viewQrBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the exact view passed to bind, typed as LinearLayoutCompat rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentConciergeRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflater returns the inflated root, which bind casts to
    // LinearLayoutCompat; a given parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_concierge_request_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeRequestDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id of each required view so a missing one can be reported by name.
    int id;
    // Checks run top to bottom and stop at the first null. If imageViewer is absent, id holds
    // R.id.imageViewer and the later ids are never looked up.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      CustomTextView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because the local is a View, the cast from the generic lookup always succeeds here, unlike
      // the typed lookups, which throw ClassCastException on a class mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.requestDateLabel;
      CustomTextView requestDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestDateLabel == null) {
        break missingId;
      }

      id = R.id.requestIdLabel;
      CustomTextView requestIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestIdLabel == null) {
        break missingId;
      }

      id = R.id.requestStatusLabel;
      CustomTextView requestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusLabel == null) {
        break missingId;
      }

      id = R.id.responseContainer;
      CustomFieldResponseContainer responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      CustomFieldListResponseView subscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetails == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      CustomTextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.viewQrBtn;
      CustomMaterialButton viewQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewQrBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat; this is checked only
      // after all fourteen children are found.
      return new FragmentConciergeRequestDetailsBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          contentContainer, detailsHeader, divider, imageHeaderView, imageViewer, requestDateLabel,
          requestIdLabel, requestStatusLabel, responseContainer, scrollView, subscriptionDetails,
          subscriptionTitle, viewQrBtn);
    }
    // The message carries the resource name of the failing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
