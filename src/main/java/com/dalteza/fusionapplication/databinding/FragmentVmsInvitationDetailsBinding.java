/*
 * Binds the fragment_vms_invitation_details layout, giving typed access to its toolbar, image
 * header, reference and status labels, four icon rows, scroll view, content container and cancel
 * button. The root is a LinearLayout. Callers either inflate the layout through one of the inflate
 * methods or pass an existing tree to bind. Both paths end in bind, which checks all eleven views
 * before the private constructor stores them. No instance is ever built with a missing view.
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
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class FragmentVmsInvitationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FooterButton cancelButton;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * Found by its own id, unlike the root, which bind takes from its argument even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout contentContainer;

  /**
   * endTimeRow, floorAccessRow, startTimeRow and visitTypeRow share one view type, so they can be
   * told apart only by the id each was found under.
   */
  @NonNull
  public final HeaderWithIconView endTimeRow;

  @NonNull
  public final HeaderWithIconView floorAccessRow;

  @NonNull
  public final AdjustableImageHeaderView imageHeader;

  @NonNull
  public final CustomTextView referenceLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HeaderWithIconView startTimeRow;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final HeaderWithIconView visitTypeRow;

  /**
   * Private, so instances come only from bind after every argument has been checked for null; it
   * only stores the references.
   */
  private FragmentVmsInvitationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FooterButton cancelButton, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout contentContainer, @NonNull HeaderWithIconView endTimeRow,
      @NonNull HeaderWithIconView floorAccessRow, @NonNull AdjustableImageHeaderView imageHeader,
      @NonNull CustomTextView referenceLabel, @NonNull NestedScrollView scrollView,
      @NonNull HeaderWithIconView startTimeRow, @NonNull CustomTextView statusLabel,
      @NonNull HeaderWithIconView visitTypeRow) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cbreToolbarView = cbreToolbarView;
    this.contentContainer = contentContainer;
    this.endTimeRow = endTimeRow;
    this.floorAccessRow = floorAccessRow;
    this.imageHeader = imageHeader;
    this.referenceLabel = referenceLabel;
    this.scrollView = scrollView;
    this.startTimeRow = startTimeRow;
    this.statusLabel = statusLabel;
    this.visitTypeRow = visitTypeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVmsInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent still lets it build layout params for the
    // root, and attaching happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vms_invitation_details, parent, false);
    // parent must be non-null on this branch, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVmsInvitationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The eleven lookups run in order from cancelButton to visitTypeRow, and the first null one
    // breaks out with id still holding its id. For example, if the first five are found but
    // imageHeader is missing, id is R.id.imageHeader, and referenceLabel and the views after it
    // are never looked up.
    missingId: {
      id = R.id.cancelButton;
      FooterButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.endTimeRow;
      HeaderWithIconView endTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (endTimeRow == null) {
        break missingId;
      }

      id = R.id.floorAccessRow;
      HeaderWithIconView floorAccessRow = ViewBindings.findChildViewById(rootView, id);
      if (floorAccessRow == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      AdjustableImageHeaderView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.referenceLabel;
      CustomTextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startTimeRow;
      HeaderWithIconView startTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (startTimeRow == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.visitTypeRow;
      HeaderWithIconView visitTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeRow == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentVmsInvitationDetailsBinding((LinearLayout) rootView, cancelButton,
          cbreToolbarView, contentContainer, endTimeRow, floorAccessRow, imageHeader, referenceLabel,
          scrollView, startTimeRow, statusLabel, visitTypeRow);
    }
    // Converts the failing id into its resource name, so the exception names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
