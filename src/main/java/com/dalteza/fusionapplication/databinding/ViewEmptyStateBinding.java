/*
 * Collects typed references to an empty-state layout's views under a ConstraintLayout root: an
 * image, title and subtitle text views, a primary and a secondary button, and a progress bar.
 * Instances come from inflate, which builds the tree and passes it to bind, or from bind on an
 * existing tree. bind checks all six children in a fixed order and throws on the first that is
 * missing, so a returned binding has every field set.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewEmptyStateBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts to ConstraintLayout, so binding any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton emptyStateButton;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final CustomMaterialButton emptyStateSecondaryButton;

  @NonNull
  public final CustomTextView emptyStateSubtitle;

  @NonNull
  public final CustomTextView emptyStateTitle;

  @NonNull
  public final CustomProgressBar progressBar;

  private ViewEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton emptyStateButton, @NonNull ImageView emptyStateImage,
      @NonNull CustomMaterialButton emptyStateSecondaryButton,
      @NonNull CustomTextView emptyStateSubtitle, @NonNull CustomTextView emptyStateTitle,
      @NonNull CustomProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateSecondaryButton = emptyStateSecondaryButton;
    this.emptyStateSubtitle = emptyStateSubtitle;
    this.emptyStateTitle = emptyStateTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent. The caller attaches getRoot() where it is needed.
   */
  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent lends only layout parameters. Attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a null result the block is left with id naming
      // the missing view, and later views are not searched.
      id = R.id.emptyStateButton;
      CustomMaterialButton emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateSecondaryButton;
      CustomMaterialButton emptyStateSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSecondaryButton == null) {
        break missingId;
      }

      id = R.id.emptyStateSubtitle;
      CustomTextView emptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSubtitle == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      CustomTextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only reached after all six views were found.
      return new ViewEmptyStateBinding((ConstraintLayout) rootView, emptyStateButton, emptyStateImage,
          emptyStateSecondaryButton, emptyStateSubtitle, emptyStateTitle, progressBar);
    }
    // Reports the missing view by resource name instead of its number, and throws rather than
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
