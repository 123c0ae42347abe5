/*
 * Holds typed references to the views of the dialog_loading_bay_request layout, so callers can
 * reach its header, close and request buttons, comment and admin text, and DetailsItemView entries
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind resolves every required child ID in a fixed order and passes them all to the private
 * constructor, or throws naming the first ID it could not find. The built object keeps the root
 * and each child as final fields and returns the root from getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.loadingbay.requestdetails.DetailsItemView;

/**
 * A view binding class for the {@code dialog_loading_bay_request} layout.
 *
 * <p>Provides direct references to all views with IDs in the layout file.
 */
public final class DialogLoadingBayRequestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts its argument to LinearLayout after
   * all child lookups pass, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView adminField;

  @NonNull
  public final CustomTextView adminLabel;

  @NonNull
  public final DetailsItemView buildingItem;

  @NonNull
  public final DetailsItemView cancellationItem;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView commentsField;

  @NonNull
  public final CustomTextView commentsLabel;

  @NonNull
  public final DetailsItemView companyItem;

  @NonNull
  public final DetailsItemView dateItem;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final DetailsItemView locationItem;

  @NonNull
  public final DetailsItemView referenceItem;

  @NonNull
  public final DetailsItemView registrationItem;

  @NonNull
  public final CustomMaterialButton requestBtn;

  @NonNull
  public final CustomTextView requestStatusLabel;

  @NonNull
  public final DetailsItemView requestedItem;

  @NonNull
  public final DetailsItemView timeItem;

  @NonNull
  public final DetailsItemView vehicleItem;

  /**
   * Parameters run in the same alphabetical order as the fields and as the call in bind. Many
   * neighbours share a type, such as the DetailsItemView and CustomTextView entries, so swapping
   * two arguments would still compile but wire a field to the wrong view. The constructor is
   * private, so bind is the only way an instance is made.
   */
  private DialogLoadingBayRequestBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView adminField, @NonNull CustomTextView adminLabel,
      @NonNull DetailsItemView buildingItem, @NonNull DetailsItemView cancellationItem,
      @NonNull ImageView closeBtn, @NonNull CustomTextView commentsField,
      @NonNull CustomTextView commentsLabel, @NonNull DetailsItemView companyItem,
      @NonNull DetailsItemView dateItem, @NonNull View divider,
      @NonNull LinearLayout headerContainer, @NonNull DetailsItemView locationItem,
      @NonNull DetailsItemView referenceItem, @NonNull DetailsItemView registrationItem,
      @NonNull CustomMaterialButton requestBtn, @NonNull CustomTextView requestStatusLabel,
      @NonNull DetailsItemView requestedItem, @NonNull DetailsItemView timeItem,
      @NonNull DetailsItemView vehicleItem) {
    this.rootView = rootView;
    this.adminField = adminField;
    this.adminLabel = adminLabel;
    this.buildingItem = buildingItem;
    this.cancellationItem = cancellationItem;
    this.closeBtn = closeBtn;
    this.commentsField = commentsField;
    this.commentsLabel = commentsLabel;
    this.companyItem = companyItem;
    this.dateItem = dateItem;
    this.divider = divider;
    this.headerContainer = headerContainer;
    this.locationItem = locationItem;
    this.referenceItem = referenceItem;
    this.registrationItem = registrationItem;
    this.requestBtn = requestBtn;
    this.requestStatusLabel = requestStatusLabel;
    this.requestedItem = requestedItem;
    this.timeItem = timeItem;
    this.vehicleItem = vehicleItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_* attributes are not turned
   * into LayoutParams; whatever later adds the root to a container supplies them.
   */
  @NonNull
  public static DialogLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of parent's type
    // from the root's layout_* attributes while still returning the layout's own root. With true
    // it would return parent instead, so attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.dialog_loading_bay_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing, the exception is raised with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBayRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // When every lookup succeeds, the constructor call returns from inside this block, so the
    // lines after it are reached only through a break.
    missingId: {
      // Lookups run in the order written, so if closeBtn and divider were both absent, the
      // exception would name closeBtn, the one tried first.
      id = R.id.adminField;
      CustomTextView adminField = ViewBindings.findChildViewById(rootView, id);
      if (adminField == null) {
        break missingId;
      }

      id = R.id.adminLabel;
      CustomTextView adminLabel = ViewBindings.findChildViewById(rootView, id);
      if (adminLabel == null) {
        break missingId;
      }

      id = R.id.buildingItem;
      DetailsItemView buildingItem = ViewBindings.findChildViewById(rootView, id);
      if (buildingItem == null) {
        break missingId;
      }

      id = R.id.cancellationItem;
      DetailsItemView cancellationItem = ViewBindings.findChildViewById(rootView, id);
      if (cancellationItem == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.commentsField;
      CustomTextView commentsField = ViewBindings.findChildViewById(rootView, id);
      if (commentsField == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      CustomTextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.companyItem;
      DetailsItemView companyItem = ViewBindings.findChildViewById(rootView, id);
      if (companyItem == null) {
        break missingId;
      }

      id = R.id.dateItem;
      DetailsItemView dateItem = ViewBindings.findChildViewById(rootView, id);
      if (dateItem == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.locationItem;
      DetailsItemView locationItem = ViewBindings.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }

      id = R.id.referenceItem;
      DetailsItemView referenceItem = ViewBindings.findChildViewById(rootView, id);
      if (referenceItem == null) {
        break missingId;
      }

      id = R.id.registrationItem;
      DetailsItemView registrationItem = ViewBindings.findChildViewById(rootView, id);
      if (registrationItem == null) {
        break missingId;
      }

      id = R.id.requestBtn;
      CustomMaterialButton requestBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestBtn == null) {
        break missingId;
      }

      id = R.id.requestStatusLabel;
      CustomTextView requestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusLabel == null) {
        break missingId;
      }

      id = R.id.requestedItem;
      DetailsItemView requestedItem = ViewBindings.findChildViewById(rootView, id);
      if (requestedItem == null) {
        break missingId;
      }

      id = R.id.timeItem;
      DetailsItemView timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      id = R.id.vehicleItem;
      DetailsItemView vehicleItem = ViewBindings.findChildViewById(rootView, id);
      if (vehicleItem == null) {
        break missingId;
      }

      // Reached only with all child references non-null, which is what lets every field carry
      // @NonNull.
      return new DialogLoadingBayRequestBinding((LinearLayout) rootView, adminField, adminLabel,
          buildingItem, cancellationItem, closeBtn, commentsField, commentsLabel, companyItem,
          dateItem, divider, headerContainer, locationItem, referenceItem, registrationItem,
          requestBtn, requestStatusLabel, requestedItem, timeItem, vehicleItem);
    }
    // getResourceName returns the full package:type/entry form, so a missing adminLabel yields a
    // message ending in id/adminLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
