/*
 * Gives typed access to the adjustable image header layout: one image view and three text views
 * (title, subtitle and a second subtitle) under a ConstraintLayout root. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and passes its root to bind; bind
 * resolves all four children, aborting with the first missing id's resource name, and only then
 * calls the private constructor.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class ViewAdjustableImageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CustomTextView headerSubtitle;

  @NonNull
  public final CustomTextView headerSubtitleTwo;

  @NonNull
  public final CustomTextView headerTitle;

  private ViewAdjustableImageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull CustomTextView headerSubtitle,
      @NonNull CustomTextView headerSubtitleTwo, @NonNull CustomTextView headerTitle) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerSubtitle = headerSubtitle;
    this.headerSubtitleTwo = headerSubtitleTwo;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdjustableImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdjustableImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the new root gets parent's layout parameters without being
    // added twice; the optional addView follows and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_adjustable_image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdjustableImageHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checked in the order headerImage, headerSubtitle, headerSubtitleTwo, headerTitle; if only
    // headerTitle is absent, the first three lookups succeed and id ends as R.id.headerTitle.
    missingId: {
      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      CustomTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerSubtitleTwo;
      CustomTextView headerSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleTwo == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all four lookups passed.
      return new ViewAdjustableImageHeaderBinding((ConstraintLayout) rootView, headerImage,
          headerSubtitle, headerSubtitleTwo, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
