/*
 * Binds the fragment_concierge_checkout layout, under a LinearLayoutCompat root. It holds a
 * toolbar, a CustomRecyclerView of checkout details, a heading label, pay-later and pay-now
 * buttons and a pendingWarning container. inflate creates the views and passes the root to bind.
 * bind checks the six children in order and returns a binding only when none is missing; otherwise
 * it throws with the first missing id's resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentConciergeCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView checkoutDetailsView;

  @NonNull
  public final CustomTextView headingLabel;

  @NonNull
  public final CustomMaterialButton payLaterBtn;

  @NonNull
  public final CustomMaterialButton payNowBtn;

  /**
   * A LinearLayoutCompat, the same type as the root but a separate child found by id, so it is not
   * interchangeable with getRoot().
   */
  @NonNull
  public final LinearLayoutCompat pendingWarning;

  /**
   * Private: bind is the only caller and passes views it has already checked for null, so every
   * public field is set and non-null.
   */
  private FragmentConciergeCheckoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView checkoutDetailsView,
      @NonNull CustomTextView headingLabel, @NonNull CustomMaterialButton payLaterBtn,
      @NonNull CustomMaterialButton payNowBtn, @NonNull LinearLayoutCompat pendingWarning) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.checkoutDetailsView = checkoutDetailsView;
    this.headingLabel = headingLabel;
    this.payLaterBtn = payLaterBtn;
    this.payNowBtn = payNowBtn;
    this.pendingWarning = pendingWarning;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConciergeCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater whatever attachToParent says, so parent only supplies layout
   * parameters. The root joins parent through addView only when attachToParent is true, and a null
   * parent then throws.
   */
  @NonNull
  public static FragmentConciergeCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_concierge_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeCheckoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.checkoutDetailsView;
      CustomRecyclerView checkoutDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDetailsView == null) {
        break missingId;
      }

      id = R.id.headingLabel;
      CustomTextView headingLabel = ViewBindings.findChildViewById(rootView, id);
      if (headingLabel == null) {
        break missingId;
      }

      id = R.id.payLaterBtn;
      CustomMaterialButton payLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (payLaterBtn == null) {
        break missingId;
      }

      id = R.id.payNowBtn;
      CustomMaterialButton payNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (payNowBtn == null) {
        break missingId;
      }

      // Sixth and last lookup. The id assignment comes first, so a failure here reports
      // pendingWarning.
      id = R.id.pendingWarning;
      LinearLayoutCompat pendingWarning = ViewBindings.findChildViewById(rootView, id);
      if (pendingWarning == null) {
        break missingId;
      }

      // Cast to LinearLayoutCompat. A root of another type throws ClassCastException here, after
      // all six children were found.
      return new FragmentConciergeCheckoutBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          checkoutDetailsView, headingLabel, payLaterBtn, payNowBtn, pendingWarning);
    }
    // getResourceName yields package:type/entry, so a tree missing payNowBtn gives a message
    // ending in id/payNowBtn. An id with no resource would make getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
