/*
 * Binds row_header_with_icon, a LinearLayoutCompat holding an icon, title, subtitle, status label
 * and a nested LinearLayoutCompat, titleStatusContainer. inflate inflates without attaching, adds
 * the root to the parent only on request, and calls bind. bind resolves the five children in a
 * fixed order and builds the binding only when all are found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHeaderWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView subtitleView;

  @NonNull
  public final LinearLayoutCompat titleStatusContainer;

  @NonNull
  public final CustomTextView titleView;

  private RowHeaderWithIconBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconImage, @NonNull CustomTextView statusLabel,
      @NonNull CustomTextView subtitleView,
      @NonNull LinearLayoutCompat titleStatusContainer, @NonNull CustomTextView titleView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.statusLabel = statusLabel;
    this.subtitleView = subtitleView;
    this.titleStatusContainer = titleStatusContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_header_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderWithIconBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Lookups run iconImage, statusLabel, subtitleView, titleStatusContainer, titleView; for a
      // layout lacking both subtitleView and titleView, id is R.id.subtitleView at the break, so
      // only that is reported.
      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      CustomTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The search covers the root's descendants, not only its direct children, so views nested in
      // titleStatusContainer are still found by their ids.
      id = R.id.titleStatusContainer;
      LinearLayoutCompat titleStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleStatusContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even when all
      // five children were found.
      return new RowHeaderWithIconBinding((LinearLayoutCompat) rootView, iconImage, statusLabel,
          subtitleView, titleStatusContainer, titleView);
    }
    // The message uses the resource name of the id set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
