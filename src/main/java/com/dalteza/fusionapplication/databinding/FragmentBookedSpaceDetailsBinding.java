/*
 * Holds typed references to the views of the booked-space details layout, so callers can reach
 * each view without repeated id lookups. inflate builds the tree from
 * R.layout.fragment_booked_space_details and hands its root to bind; callers can also call bind
 * directly on a root they inflated themselves. bind checks seventeen child ids in a fixed order.
 * It either returns a binding whose public fields are all non-null or throws an exception naming
 * the first id it could not find. The layout's root element must be a LinearLayout, because bind
 * casts it to one.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.customfields.view.spaces.CustomFieldResponseContainer;

/**
 * Each instance is immutable: every field is final and is set once by the private constructor. A
 * binding therefore always points at the tree it was made from, and a newly inflated tree needs a
 * new binding.
 */
public final class FragmentBookedSpaceDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and exposed only through getRoot, which returns it
   * already typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FooterButton btnCancelSpace;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final View externalLinksDivider;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final CustomFieldResponseContainer fieldsResponseContainer;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final CustomTextView labelReference;

  @NonNull
  public final CustomTextView labelViewDetails;

  @NonNull
  public final SwipeRefreshLayout refreshBookedSpace;

  @NonNull
  public final LinearLayout rowAdditionalDetails;

  @NonNull
  public final HeaderWithIconView rowCancellation;

  @NonNull
  public final HeaderWithIconView rowSeats;

  @NonNull
  public final HeaderWithIconView rowSpaceDateTime;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout spaceDetailsContainer;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomMaterialButton unlockBtn;

  private FragmentBookedSpaceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FooterButton btnCancelSpace, @NonNull CbreToolbar cbreToolbarView,
      @NonNull View externalLinksDivider, @NonNull ExternalLinksView externalLinksView,
      @NonNull CustomFieldResponseContainer fieldsResponseContainer,
      @NonNull ImageSlider imageSlider, @NonNull CustomTextView labelReference,
      @NonNull CustomTextView labelViewDetails, @NonNull SwipeRefreshLayout refreshBookedSpace,
      @NonNull LinearLayout rowAdditionalDetails, @NonNull HeaderWithIconView rowCancellation,
      @NonNull HeaderWithIconView rowSeats, @NonNull HeaderWithIconView rowSpaceDateTime,
      @NonNull ScrollView scrollView, @NonNull LinearLayout spaceDetailsContainer,
      @NonNull CustomTextView statusLabel, @NonNull CustomMaterialButton unlockBtn) {
    this.rootView = rootView;
    this.btnCancelSpace = btnCancelSpace;
    this.cbreToolbarView = cbreToolbarView;
    this.externalLinksDivider = externalLinksDivider;
    this.externalLinksView = externalLinksView;
    this.fieldsResponseContainer = fieldsResponseContainer;
    this.imageSlider = imageSlider;
    this.labelReference = labelReference;
    this.labelViewDetails = labelViewDetails;
    this.refreshBookedSpace = refreshBookedSpace;
    this.rowAdditionalDetails = rowAdditionalDetails;
    this.rowCancellation = rowCancellation;
    this.rowSeats = rowSeats;
    this.rowSpaceDateTime = rowSpaceDateTime;
    this.scrollView = scrollView;
    this.spaceDetailsContainer = spaceDetailsContainer;
    this.statusLabel = statusLabel;
    this.unlockBtn = unlockBtn;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the LinearLayout root
   * without a cast when they attach or return the tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater has nothing to
   * build layout parameters against, so the root element's layout attributes are not applied.
   */
  @NonNull
  public static FragmentBookedSpaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater build layout parameters that suit it, even though inflation
   * itself never attaches. attachToParent true requires a non-null parent, because parent.addView
   * is then called on it.
   */
  @NonNull
  public static FragmentBookedSpaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; bind needs that root to find the children and to cast it.
    View root = inflater.inflate(R.layout.fragment_booked_space_details, parent, false);
    // Attachment happens only after inflation, so the binding still wraps the layout root. For
    // example, inflate(inflater, container, true) adds the new root as the last child of
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required id is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and stops at the first one that is absent, so a
   * returned binding never holds a null view.
   */
  @NonNull
  public static FragmentBookedSpaceDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed null check breaks out of this labeled block and skips the constructor call, so
    // control reaches the code after the block only on a failed lookup. For example, if rowSeats
    // is absent, the eleven earlier lookups succeed, id is R.id.rowSeats at the break, and the
    // five later ids are never checked.
    missingId: {
      id = R.id.btnCancelSpace;
      // findChildViewById returns the found view as the declared type. A view that has the right
      // id but a different class fails with a ClassCastException here rather than with the
      // missing-view exception below.
      FooterButton btnCancelSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSpace == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.externalLinksDivider;
      // Typed as plain View, so a view of any class carrying this id is accepted.
      View externalLinksDivider = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksDivider == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.fieldsResponseContainer;
      CustomFieldResponseContainer fieldsResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsResponseContainer == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.labelReference;
      CustomTextView labelReference = ViewBindings.findChildViewById(rootView, id);
      if (labelReference == null) {
        break missingId;
      }

      id = R.id.labelViewDetails;
      CustomTextView labelViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (labelViewDetails == null) {
        break missingId;
      }

      id = R.id.refreshBookedSpace;
      SwipeRefreshLayout refreshBookedSpace = ViewBindings.findChildViewById(rootView, id);
      if (refreshBookedSpace == null) {
        break missingId;
      }

      id = R.id.rowAdditionalDetails;
      LinearLayout rowAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (rowAdditionalDetails == null) {
        break missingId;
      }

      id = R.id.rowCancellation;
      HeaderWithIconView rowCancellation = ViewBindings.findChildViewById(rootView, id);
      if (rowCancellation == null) {
        break missingId;
      }

      id = R.id.rowSeats;
      HeaderWithIconView rowSeats = ViewBindings.findChildViewById(rootView, id);
      if (rowSeats == null) {
        break missingId;
      }

      id = R.id.rowSpaceDateTime;
      HeaderWithIconView rowSpaceDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rowSpaceDateTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spaceDetailsContainer;
      LinearLayout spaceDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetailsContainer == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.unlockBtn;
      CustomMaterialButton unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. If the layout's root is not a
      // LinearLayout, this cast throws a ClassCastException instead of returning a binding.
      return new FragmentBookedSpaceDetailsBinding((LinearLayout) rootView, btnCancelSpace,
          cbreToolbarView, externalLinksDivider, externalLinksView, fieldsResponseContainer,
          imageSlider, labelReference, labelViewDetails, refreshBookedSpace, rowAdditionalDetails,
          rowCancellation, rowSeats, rowSpaceDateTime, scrollView, spaceDetailsContainer,
          statusLabel, unlockBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of both inflate methods; nothing in this class
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
