/*
 * Binds the views of the fragment_scan_confirmation layout to typed final fields, so callers reach
 * the toolbar, buttons, labels, image views and containers without looking them up again. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves each child in a
 * fixed order and builds the instance through the private constructor. The fields never change
 * after construction, so an instance always refers to the one view tree it was bound to. Inflating
 * again or binding another root gives a separate instance.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.feature.customfields.view.qrscanner.CustomFieldResponseContainer;

public final class FragmentScanConfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * the layout's root type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field below is non-null once the object exists, because bind throws before calling
   * the constructor if any of them is missing.
   */
  @NonNull
  public final CustomMaterialButton actionBtn;

  @NonNull
  public final CardView bannerBoardLayout;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final HeaderWithIconView currentServiceInfo;

  @NonNull
  public final CustomFieldResponseContainer customFieldsContainer;

  @NonNull
  public final View historyDivider;

  @NonNull
  public final CustomTextView historyLabel;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final CustomTextView loanNameLabel;

  @NonNull
  public final ImageView propertyImage;

  @NonNull
  public final LinearLayout scanInfoPanel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat serviceHistoryList;

  @NonNull
  public final CustomTextView serviceLabel;

  @NonNull
  public final View space;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView tenancyLabel;

  @NonNull
  public final CustomTextView userNameLabel;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null; the constructor only stores the references.
   */
  private FragmentScanConfirmationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton actionBtn, @NonNull CardView bannerBoardLayout,
      @NonNull CustomMaterialButton cancelBtn, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FrameLayout contentContainer, @NonNull HeaderWithIconView currentServiceInfo,
      @NonNull CustomFieldResponseContainer customFieldsContainer, @NonNull View historyDivider,
      @NonNull CustomTextView historyLabel, @NonNull ImageViewer imageViewer,
      @NonNull CustomTextView loanNameLabel, @NonNull ImageView propertyImage,
      @NonNull LinearLayout scanInfoPanel, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayoutCompat serviceHistoryList, @NonNull CustomTextView serviceLabel,
      @NonNull View space, @NonNull CustomTextView statusLabel, @NonNull CustomTextView tenancyLabel,
      @NonNull CustomTextView userNameLabel) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bannerBoardLayout = bannerBoardLayout;
    this.cancelBtn = cancelBtn;
    this.cbreToolbarView = cbreToolbarView;
    this.contentContainer = contentContainer;
    this.currentServiceInfo = currentServiceInfo;
    this.customFieldsContainer = customFieldsContainer;
    this.historyDivider = historyDivider;
    this.historyLabel = historyLabel;
    this.imageViewer = imageViewer;
    this.loanNameLabel = loanNameLabel;
    this.propertyImage = propertyImage;
    this.scanInfoPanel = scanInfoPanel;
    this.scrollView = scrollView;
    this.serviceHistoryList = serviceHistoryList;
    this.serviceLabel = serviceLabel;
    this.space = space;
    this.statusLabel = statusLabel;
    this.tenancyLabel = tenancyLabel;
    this.userNameLabel = userNameLabel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat, so callers can use the root's own
   * type without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentScanConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. A non-null parent therefore only supplies
    // layout params during inflation, and the returned root is the inflated view itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_scan_confirmation, parent, false);
    // With attachToParent true and a null parent, addView fails with a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each of the twenty children by ID under rootView in declaration order, and constructs
   * the binding only when all are found. rootView must itself be a LinearLayoutCompat, or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentScanConfirmationBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its ID.
    int id;
    // When a lookup fails, the labelled block exits with id still holding that lookup's ID. For
    // example, if actionBtn is found but banner_board_layout is not, id is
    // R.id.banner_board_layout when the block is left.
    missingId: {
      // id is reassigned before every lookup, which keeps the reported ID matched to the failed
      // lookup; moving a lookup without its assignment would report the wrong view.
      id = R.id.actionBtn;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but a different class throws ClassCastException here instead of being reported as missing.
      CustomMaterialButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.banner_board_layout;
      CardView bannerBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerBoardLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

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

      id = R.id.currentServiceInfo;
      HeaderWithIconView currentServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentServiceInfo == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldResponseContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.historyDivider;
      // Typed as plain View, so a view of any class carrying this ID is accepted; the same holds
      // for space below.
      View historyDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.historyLabel;
      CustomTextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.loanNameLabel;
      CustomTextView loanNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (loanNameLabel == null) {
        break missingId;
      }

      id = R.id.propertyImage;
      ImageView propertyImage = ViewBindings.findChildViewById(rootView, id);
      if (propertyImage == null) {
        break missingId;
      }

      id = R.id.scan_info_panel;
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceHistoryList;
      LinearLayoutCompat serviceHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryList == null) {
        break missingId;
      }

      id = R.id.serviceLabel;
      CustomTextView serviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabel == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.tenancyLabel;
      CustomTextView tenancyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenancyLabel == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      CustomTextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so the constructor never receives null.
      return new FragmentScanConfirmationBinding((LinearLayoutCompat) rootView, actionBtn,
          bannerBoardLayout, cancelBtn, cbreToolbarView, contentContainer, currentServiceInfo,
          customFieldsContainer, historyDivider, historyLabel, imageViewer, loanNameLabel,
          propertyImage, scanInfoPanel, scrollView, serviceHistoryList, serviceLabel, space,
          statusLabel, tenancyLabel, userNameLabel);
    }
    // Converts the numeric ID into its full resource name in package:type/entry form, so the
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name; no binding is returned in
    // this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
