/*
 * Binds the views of the fragment_scan_result layout, a ConstraintLayout root, to typed final
 * fields. These cover the section headers, the return footer button, the name and company labels,
 * the profile image and image viewer, the response container, the empty-state panel and the scroll
 * view. inflate inflates the layout and hands the root to bind. bind finds the twelve children in
 * a fixed order and throws, naming the first missing ID, before any instance exists. The resulting
 * fields are fixed for the life of the object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.feature.customfields.view.qrscanner.CustomFieldResponseContainer;

public final class FragmentScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null after construction, because bind checks each one before calling
   * the constructor.
   */
  @NonNull
  public final ListSectionHeaderView attendeeHeader;

  @NonNull
  public final FooterButton btnReturn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView companyLabel;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ListSectionHeaderView detailsHeader;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final CustomTextView nameLabel;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final CustomFieldResponseContainer responseContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances only come from bind with every view already resolved.
   */
  private FragmentScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListSectionHeaderView attendeeHeader, @NonNull FooterButton btnReturn,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView companyLabel,
      @NonNull LinearLayout detailsContainer, @NonNull ListSectionHeaderView detailsHeader,
      @NonNull LinearLayout emptyState, @NonNull ImageViewer imageViewer,
      @NonNull CustomTextView nameLabel, @NonNull ImageView profileImage,
      @NonNull CustomFieldResponseContainer responseContainer, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.attendeeHeader = attendeeHeader;
    this.btnReturn = btnReturn;
    this.cbreToolbarView = cbreToolbarView;
    this.companyLabel = companyLabel;
    this.detailsContainer = detailsContainer;
    this.detailsHeader = detailsHeader;
    this.emptyState = emptyState;
    this.imageViewer = imageViewer;
    this.nameLabel = nameLabel;
    this.profileImage = profileImage;
    this.responseContainer = responseContainer;
    this.scrollView = scrollView;
  }

  /**
   * Returns the root typed as ConstraintLayout, the cast type bind applied to its argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root receives no layout params from a container.
   */
  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means a non-null parent only supplies layout params; attaching happens explicitly
    // below so the inflated view, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_scan_result, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Resolves children under rootView in declaration order, attendeeHeader first and scrollView
   * last, and builds the binding only when all twelve are present.
   */
  @NonNull
  public static FragmentScanResultBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its ID.
    int id;
    // For example, if btn_return is absent, the block exits right after the attendeeHeader lookup
    // with id equal to R.id.btn_return, and that name is reported.
    missingId: {
      id = R.id.attendeeHeader;
      ListSectionHeaderView attendeeHeader = ViewBindings.findChildViewById(rootView, id);
      if (attendeeHeader == null) {
        break missingId;
      }

      id = R.id.btn_return;
      FooterButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.companyLabel;
      CustomTextView companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      ListSectionHeaderView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      CustomTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.responseContainer;
      CustomFieldResponseContainer responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Declared as android.widget.ScrollView, so a view with this ID of an unrelated class fails
      // the cast at this assignment with ClassCastException.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentScanResultBinding((ConstraintLayout) rootView, attendeeHeader, btnReturn,
          cbreToolbarView, companyLabel, detailsContainer, detailsHeader, emptyState, imageViewer,
          nameLabel, profileImage, responseContainer, scrollView);
    }
    // Builds the error text from the resource name of the last ID assigned, which is the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
