/*
 * Binds the fragment_tsr_landing layout: inflate builds it and bind locates three buttons, a
 * scroll view and an included progress-bar layout under a FrameLayout root. The lookups run in a
 * fixed sequence, the first missing id is reported by name in a NullPointerException, and only a
 * complete set reaches the private constructor, whose final fields never change afterwards.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class FragmentTsrLandingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomMaterialButton externalBtn;

  @NonNull
  public final CustomMaterialButton issueBtn;

  @NonNull
  public final CustomMaterialButton requestBtn;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds a nested binding instead of a raw view, so the included layout's own views are reached
   * through this field's members.
   */
  @NonNull
  public final AppProgressBarBinding tsrProgressBar;

  private FragmentTsrLandingBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton externalBtn, @NonNull CustomMaterialButton issueBtn,
      @NonNull CustomMaterialButton requestBtn, @NonNull NestedScrollView scrollView,
      @NonNull AppProgressBarBinding tsrProgressBar) {
    this.rootView = rootView;
    this.externalBtn = externalBtn;
    this.issueBtn = issueBtn;
    this.requestBtn = requestBtn;
    this.scrollView = scrollView;
    this.tsrProgressBar = tsrProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is the inflated FrameLayout rather
    // than parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tsr_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrLandingBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.externalBtn;
      CustomMaterialButton externalBtn = ViewBindings.findChildViewById(rootView, id);
      if (externalBtn == null) {
        break missingId;
      }

      id = R.id.issueBtn;
      CustomMaterialButton issueBtn = ViewBindings.findChildViewById(rootView, id);
      if (issueBtn == null) {
        break missingId;
      }

      id = R.id.requestBtn;
      CustomMaterialButton requestBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tsrProgressBar;
      // Looked up as a plain View because it is the top of an included layout; its class is not
      // checked here.
      View tsrProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tsrProgressBar == null) {
        break missingId;
      }
      // The included layout's binding is built before this one, so any exception thrown by that
      // bind propagates out of this call.
      AppProgressBarBinding binding_tsrProgressBar = AppProgressBarBinding.bind(tsrProgressBar);

      // The cast throws a ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentTsrLandingBinding((FrameLayout) rootView, externalBtn, issueBtn,
          requestBtn, scrollView, binding_tsrProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
