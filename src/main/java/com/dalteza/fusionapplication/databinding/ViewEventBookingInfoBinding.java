/*
 * Holds typed references to a booking info block inside a ConstraintLayout: title, reference and
 * status text views, a divider and two guidelines. inflate builds the tree and hands it to bind,
 * which also accepts an existing tree. bind looks up six children by id and takes
 * eventBookingInfoLayout straight from the root itself, so the root is exposed twice: as getRoot()
 * and as that field.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binding class for the event booking info layout (view_event_booking_info.xml).
 */
public final class ViewEventBookingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView bookingReference;

  @NonNull
  public final CustomTextView confirmationTitle;

  /**
   * Typed as a plain View, so bind accepts any view class carrying this id.
   */
  @NonNull
  public final View divider;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final ConstraintLayout eventBookingInfoLayout;

  /**
   * Guidelines are looked up like other children, so the layout must declare both.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CustomTextView statusInfo;

  private ViewEventBookingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView bookingReference, @NonNull CustomTextView confirmationTitle,
      @NonNull View divider, @NonNull ConstraintLayout eventBookingInfoLayout,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull CustomTextView statusInfo) {
    this.rootView = rootView;
    this.bookingReference = bookingReference;
    this.confirmationTitle = confirmationTitle;
    this.divider = divider;
    this.eventBookingInfoLayout = eventBookingInfoLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.statusInfo = statusInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventBookingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventBookingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, and the parent, if any, only supplies layout
    // parameters. addView below attaches it, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_event_booking_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventBookingInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookups search beneath rootView in this order. The first null leaves the block with id
      // naming that view.
      id = R.id.bookingReference;
      CustomTextView bookingReference = ViewBindings.findChildViewById(rootView, id);
      if (bookingReference == null) {
        break missingId;
      }

      id = R.id.confirmationTitle;
      CustomTextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This field is the root view itself, so it is taken by cast instead of a child lookup and
      // has no missing-id check. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout eventBookingInfoLayout = (ConstraintLayout) rootView;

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

      id = R.id.statusInfo;
      CustomTextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. rootView is passed both as the root and,
      // through eventBookingInfoLayout, as a field.
      return new ViewEventBookingInfoBinding((ConstraintLayout) rootView, bookingReference,
          confirmationTitle, divider, eventBookingInfoLayout, guidelineEnd, guidelineStart,
          statusInfo);
    }
    // A failed lookup ends here with a NullPointerException naming the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
