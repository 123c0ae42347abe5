/*
 * Binds activity_terms, whose CoordinatorLayout root also serves as mainLayout. bind finds the
 * toolbar, bottom bar, progress overlay and both buttons in that order and stops at the first
 * missing ID with an exception that names it. The overlay View is wrapped in its own
 * AppProgressBarBinding before the buttons are checked.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binds activity_terms: the toolbar, the policy page's container, the accept/decline bar and the
 * included progress overlay.
 */
public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final AppProgressBarBinding progressLayout;

  @NonNull
  public final CustomTextView tvAccept;

  @NonNull
  public final CustomTextView tvDecline;

  private ActivityTermsBinding(@NonNull CoordinatorLayout rootView, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout llBottomView, @NonNull AppProgressBarBinding progressLayout,
      @NonNull CustomTextView tvAccept, @NonNull CustomTextView tvDecline) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.llBottomView = llBottomView;
    // mainLayout is the root itself rather than a looked-up child, so getRoot() and mainLayout are
    // the same object.
    this.mainLayout = rootView;
    this.progressLayout = progressLayout;
    this.tvAccept = tvAccept;
    this.tvDecline = tvDecline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout params without attaching it. The root
    // is added to the parent only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the toolbar ID is cbreToolbarView in camel case, unlike cbre_toolbar_view in
      // activity_ritual_auth.
      id = R.id.cbreToolbarView;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }
      id = R.id.llBottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }
      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The overlay is reached through its own binding, so callers use progressLayout's fields
      // instead of the raw included View.
      AppProgressBarBinding binding_progressLayout = AppProgressBarBinding.bind(progressLayout);
      id = R.id.tvAccept;
      CustomTextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }
      id = R.id.tvDecline;
      CustomTextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }
      return new ActivityTermsBinding((CoordinatorLayout) rootView, cbreToolbarView, llBottomView,
          binding_progressLayout, tvAccept, tvDecline);
    }
    // id still holds the last ID tried, so the message names the first view that was missing; for
    // example, tvAccept is reported when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
