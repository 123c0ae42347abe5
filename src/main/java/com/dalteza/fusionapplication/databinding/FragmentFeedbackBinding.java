/*
 * Binds the feedback layout to typed fields: a submit button, toolbar, category spinner with its
 * surrounding layout and placeholder text, description label and input, banner frame, property
 * image and scroll view. Creation runs through inflate into bind, which looks up each child in a
 * fixed order. The binding is constructed only after all ten lookups succeed; otherwise bind
 * throws a NullPointerException naming the first missing id. rlApp is the root itself rather than
 * a child, so rlApp and getRoot return the same CustomRelativeLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * bind requires this view, so taking it out of the layout makes every bind call throw.
   */
  @NonNull
  public final CustomTextView dummyCategory;

  @NonNull
  public final CustomEditText etDescription;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView ivPropertyImage;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final CustomRelativeLayout rlApp;

  /**
   * Shares the CustomRelativeLayout type with the root but is a separate child found by id.
   */
  @NonNull
  public final CustomRelativeLayout rlSpinnerCategory;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final CustomTextView tvDescription;

  /**
   * Called only from bind, after every argument has been found.
   */
  private FragmentFeedbackBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyCategory, @NonNull CustomEditText etDescription,
      @NonNull FrameLayout frameBanner, @NonNull ImageView ivPropertyImage,
      @NonNull CustomRelativeLayout rlApp, @NonNull CustomRelativeLayout rlSpinnerCategory,
      @NonNull NestedScrollView scrollView, @NonNull Spinner spinnerCategory,
      @NonNull CustomTextView tvDescription) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyCategory = dummyCategory;
    this.etDescription = etDescription;
    this.frameBanner = frameBanner;
    this.ivPropertyImage = ivPropertyImage;
    this.rlApp = rlApp;
    this.rlSpinnerCategory = rlSpinnerCategory;
    this.scrollView = scrollView;
    this.spinnerCategory = spinnerCategory;
    this.tvDescription = tvDescription;
  }

  /**
   * Returns the root typed as CustomRelativeLayout, which is the same object held in rlApp.
   */
  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than the parent;
    // attaching by hand afterwards keeps bind working on the right view.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_submit;
      CustomMaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dummy_category;
      CustomTextView dummyCategory = ViewBindings.findChildViewById(rootView, id);
      if (dummyCategory == null) {
        break missingId;
      }

      id = R.id.etDescription;
      CustomEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only beneath the
      // root; a root that is not a CustomRelativeLayout throws ClassCastException here, even after
      // the first six lookups have passed.
      CustomRelativeLayout rlApp = (CustomRelativeLayout) rootView;

      id = R.id.rlSpinnerCategory;
      CustomRelativeLayout rlSpinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlSpinnerCategory == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_category;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Second cast of the same root, which cannot fail here because the cast for rlApp already
      // succeeded.
      return new FragmentFeedbackBinding((CustomRelativeLayout) rootView, btnSubmit,
          cbreToolbarView, dummyCategory, etDescription, frameBanner, ivPropertyImage, rlApp,
          rlSpinnerCategory, scrollView, spinnerCategory, tvDescription);
    }
    // Example: with btn_submit and cbre_toolbar_view present but dummy_category absent, id still
    // equals R.id.dummy_category, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
