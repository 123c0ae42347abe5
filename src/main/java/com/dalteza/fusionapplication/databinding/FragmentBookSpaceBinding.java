/*
 * Holds typed references to a space-booking screen: toolbar, image slider, description, booking
 * form, custom fields, external links, terms and privacy views, approval label, scroll container
 * and book-now button. inflate builds fragment_book_space and passes its root to bind, which looks
 * up the eleven children by id in a fixed order and builds the holder only when each one is found.
 * The root must be a LinearLayout, and a missing child ends in a NullPointerException that names
 * the first absent id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.TsAndCsView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceBookingFormView;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceDescriptionView;

/**
 * Each public field is final and set once in the private constructor, which only bind calls, so a
 * holder either has all eleven views or is never created.
 */
public final class FragmentBookSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton bookNowBtn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final NestedScrollView cvSpace;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final ImageSlider imageSlider;

  /**
   * privacyPolicyView and termsPolicyView share the TsAndCsView class and differ only by id.
   * Swapping the two ids in the layout would swap what each field refers to without any error.
   */
  @NonNull
  public final TsAndCsView privacyPolicyView;

  @NonNull
  public final InfoLabelView requiresApprovalLabel;

  @NonNull
  public final SharedSpaceBookingFormView spaceBookingForm;

  @NonNull
  public final SharedSpaceDescriptionView spaceDescriptionView;

  @NonNull
  public final TsAndCsView termsPolicyView;

  private FragmentBookSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton bookNowBtn, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomFieldsContainer customFieldsContainer, @NonNull NestedScrollView cvSpace,
      @NonNull ExternalLinksView externalLinksView, @NonNull ImageSlider imageSlider,
      @NonNull TsAndCsView privacyPolicyView, @NonNull InfoLabelView requiresApprovalLabel,
      @NonNull SharedSpaceBookingFormView spaceBookingForm,
      @NonNull SharedSpaceDescriptionView spaceDescriptionView,
      @NonNull TsAndCsView termsPolicyView) {
    this.rootView = rootView;
    this.bookNowBtn = bookNowBtn;
    this.cbreToolbarView = cbreToolbarView;
    this.customFieldsContainer = customFieldsContainer;
    this.cvSpace = cvSpace;
    this.externalLinksView = externalLinksView;
    this.imageSlider = imageSlider;
    this.privacyPolicyView = privacyPolicyView;
    this.requiresApprovalLabel = requiresApprovalLabel;
    this.spaceBookingForm = spaceBookingForm;
    this.spaceDescriptionView = spaceDescriptionView;
    this.termsPolicyView = termsPolicyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. It only decides whether addView runs below,
    // and that call needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_book_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSpaceBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // The labeled block gives one exit for every failed lookup. For example, if the layout lacks
    // cv_space, the checks stop after book_now_btn, cbre_toolbar_view and customFieldsContainer
    // have been found, and id is left at R.id.cv_space.
    missingId: {
      id = R.id.book_now_btn;
      CustomMaterialButton bookNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookNowBtn == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.cv_space;
      // Only the id ties this NestedScrollView to the layout, so a child with that id but another
      // class throws ClassCastException at this assignment.
      NestedScrollView cvSpace = ViewBindings.findChildViewById(rootView, id);
      if (cvSpace == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.privacyPolicyView;
      TsAndCsView privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyView == null) {
        break missingId;
      }

      id = R.id.requiresApprovalLabel;
      InfoLabelView requiresApprovalLabel = ViewBindings.findChildViewById(rootView, id);
      if (requiresApprovalLabel == null) {
        break missingId;
      }

      id = R.id.space_booking_form;
      SharedSpaceBookingFormView spaceBookingForm = ViewBindings.findChildViewById(rootView, id);
      if (spaceBookingForm == null) {
        break missingId;
      }

      id = R.id.space_description_view;
      SharedSpaceDescriptionView spaceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescriptionView == null) {
        break missingId;
      }

      id = R.id.termsPolicyView;
      TsAndCsView termsPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicyView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a root of
      // another class throws ClassCastException here rather than the missing-view exception.
      return new FragmentBookSpaceBinding((LinearLayout) rootView, bookNowBtn, cbreToolbarView,
          customFieldsContainer, cvSpace, externalLinksView, imageSlider, privacyPolicyView,
          requiresApprovalLabel, spaceBookingForm, spaceDescriptionView, termsPolicyView);
    }
    // Reached only by a break; getResourceName maps the id from the failed lookup to its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
