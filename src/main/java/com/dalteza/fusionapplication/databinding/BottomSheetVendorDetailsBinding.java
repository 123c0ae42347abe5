/*
 * Binds the vendor details bottom sheet layout to typed fields so callers can reach its views
 * without searching for them. Both inflate overloads inflate the layout and hand the root to bind.
 * bind finds each required child by id, in a fixed order, and stops at the first one that is
 * absent by throwing with that view's resource name. A binding object exists only when all
 * thirteen children are found, and its fields never change after construction.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;

public final class BottomSheetVendorDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the root it is given to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field holds a child that bind found under the root, so every field is non-null and
   * set once in the constructor.
   */
  @NonNull
  public final View divider;

  /**
   * The two guidelines are looked up and required like any other child, even though nothing in
   * this class reads them.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final CustomTextView openingHoursTitle;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final CustomTextView vendorDeliveryDetails;

  @NonNull
  public final CustomTextView vendorDescription;

  @NonNull
  public final ImageView vendorDetailsClose;

  @NonNull
  public final CustomTextView vendorLocation;

  @NonNull
  public final CustomTextView vendorLocationName;

  @NonNull
  public final CustomTextView vendorName;

  @NonNull
  public final CustomRecyclerView vendorOpeningHours;

  /**
   * The constructor is private, so a binding can only be obtained through bind, which the inflate
   * methods also use.
   */
  private BottomSheetVendorDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull View divider,
      @NonNull Guideline endGuideline, @NonNull ExternalLinksView externalLinksView,
      @NonNull LinearLayout locationContainer, @NonNull CustomTextView openingHoursTitle,
      @NonNull Guideline startGuideline, @NonNull CustomTextView vendorDeliveryDetails,
      @NonNull CustomTextView vendorDescription, @NonNull ImageView vendorDetailsClose,
      @NonNull CustomTextView vendorLocation, @NonNull CustomTextView vendorLocationName,
      @NonNull CustomTextView vendorName, @NonNull CustomRecyclerView vendorOpeningHours) {
    this.rootView = rootView;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.externalLinksView = externalLinksView;
    this.locationContainer = locationContainer;
    this.openingHoursTitle = openingHoursTitle;
    this.startGuideline = startGuideline;
    this.vendorDeliveryDetails = vendorDeliveryDetails;
    this.vendorDescription = vendorDescription;
    this.vendorDetailsClose = vendorDetailsClose;
    this.vendorLocation = vendorLocation;
    this.vendorLocationName = vendorLocationName;
    this.vendorName = vendorName;
    this.vendorOpeningHours = vendorOpeningHours;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached to nothing, so
   * the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static BottomSheetVendorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVendorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is still passed so the root's layout
    // params are built for that parent type.
    View root = inflater.inflate(R.layout.bottom_sheet_vendor_details, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, and its lookups search the same root in either case.
    return bind(root);
  }

  /**
   * Any View can be passed, but it must itself be a CoordinatorLayout; otherwise the cast at
   * construction throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static BottomSheetVendorDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order decides what gets reported: if both divider and vendorName are absent, id still
      // holds R.id.divider when the block is left, so only divider is named.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.openingHoursTitle;
      CustomTextView openingHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursTitle == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.vendorDeliveryDetails;
      CustomTextView vendorDeliveryDetails = ViewBindings.findChildViewById(rootView, id);
      if (vendorDeliveryDetails == null) {
        break missingId;
      }

      id = R.id.vendorDescription;
      CustomTextView vendorDescription = ViewBindings.findChildViewById(rootView, id);
      if (vendorDescription == null) {
        break missingId;
      }

      id = R.id.vendorDetailsClose;
      ImageView vendorDetailsClose = ViewBindings.findChildViewById(rootView, id);
      if (vendorDetailsClose == null) {
        break missingId;
      }

      id = R.id.vendorLocation;
      CustomTextView vendorLocation = ViewBindings.findChildViewById(rootView, id);
      if (vendorLocation == null) {
        break missingId;
      }

      id = R.id.vendorLocationName;
      CustomTextView vendorLocationName = ViewBindings.findChildViewById(rootView, id);
      if (vendorLocationName == null) {
        break missingId;
      }

      id = R.id.vendorName;
      CustomTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      id = R.id.vendorOpeningHours;
      CustomRecyclerView vendorOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (vendorOpeningHours == null) {
        break missingId;
      }

      // The root is cast only here, so a missing child is reported before a wrong root type would
      // be.
      return new BottomSheetVendorDetailsBinding((CoordinatorLayout) rootView, divider, endGuideline,
          externalLinksView, locationContainer, openingHoursTitle, startGuideline,
          vendorDeliveryDetails, vendorDescription, vendorDetailsClose, vendorLocation,
          vendorLocationName, vendorName, vendorOpeningHours);
    }
    // Turns the numeric id into its full resource name, such as package:id/entry, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout without a required view fail at
    // bind time instead of at the first later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
