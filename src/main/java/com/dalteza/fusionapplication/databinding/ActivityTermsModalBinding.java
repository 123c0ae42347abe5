/*
 * Binds activity_terms_modal, whose CoordinatorLayout root is also exposed as mainLayout. bind
 * checks the accept button, bottom bar, decline button, dismiss button and progress overlay in
 * that order. The first missing ID stops the walk and its resource name is thrown, so a returned
 * binding always has every view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binds activity_terms_modal: the policy page's container under a close button, the accept/decline
 * bar and the included progress overlay.
 */
public final class ActivityTermsModalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView acceptBtn;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final CustomTextView declineBtn;

  @NonNull
  public final ImageView dismissBtn;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final AppProgressBarBinding progressLayout;

  private ActivityTermsModalBinding(@NonNull CoordinatorLayout rootView, @NonNull CustomTextView acceptBtn,
      @NonNull LinearLayout bottomView, @NonNull CustomTextView declineBtn, @NonNull ImageView dismissBtn,
      @NonNull AppProgressBarBinding progressLayout) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.bottomView = bottomView;
    this.declineBtn = declineBtn;
    this.dismissBtn = dismissBtn;
    // mainLayout and getRoot() return the same object; the root itself is never looked up by ID.
    this.mainLayout = rootView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params. The root joins the parent on the next line
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_terms_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsModalBinding bind(@NonNull View rootView) {
    // Each step stores its ID in id before the lookup, so the throw below can report which view
    // was missing.
    int id;
    missingId: {
      id = R.id.acceptBtn;
      CustomTextView acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      id = R.id.declineBtn;
      CustomTextView declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }
      id = R.id.dismissBtn;
      ImageView dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }
      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The included overlay is wrapped in AppProgressBarBinding last, after every plain view has
      // been found.
      AppProgressBarBinding binding_progressLayout = AppProgressBarBinding.bind(progressLayout);
      // This cast needs the layout's root to be a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new ActivityTermsModalBinding((CoordinatorLayout) rootView, acceptBtn, bottomView, declineBtn,
          dismissBtn, binding_progressLayout);
    }
    // getResourceName turns the stored ID into its full resource name for the message, so a
    // missing dismissBtn is reported by that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
