/*
 * Binds the item_banner layout to a gradient View, an ImageView, title and subtitle
 * CustomTextViews and a LinearLayoutCompat under a ConstraintLayout root. The inflate overloads
 * inflate the tree and pass it to bind. bind requires all five children: it constructs the binding
 * only after every lookup succeeds, and otherwise throws a NullPointerException naming the missing
 * id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View iconGradient;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView subtitleLabel;

  @NonNull
  public final CustomTextView titleLabel;

  @NonNull
  public final LinearLayoutCompat videoIcon;

  private ItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull View iconGradient,
      @NonNull ImageView image, @NonNull CustomTextView subtitleLabel,
      @NonNull CustomTextView titleLabel, @NonNull LinearLayoutCompat videoIcon) {
    this.rootView = rootView;
    this.iconGradient = iconGradient;
    this.image = image;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The root is added to it afterwards, and only
    // when attachToParent is true; in that case a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // The five ids are checked in a fixed order: iconGradient, image, subtitleLabel, titleLabel,
    // videoIcon. If both titleLabel and videoIcon are absent, the message names only titleLabel,
    // since the block breaks on the first failure.
    missingId: {
      id = R.id.iconGradient;
      // Typed as plain View, so this lookup accepts whatever view class carries the iconGradient
      // id.
      View iconGradient = ViewBindings.findChildViewById(rootView, id);
      if (iconGradient == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      CustomTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      LinearLayoutCompat videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all the
      // lookups have already succeeded.
      return new ItemBannerBinding((ConstraintLayout) rootView, iconGradient, image, subtitleLabel,
          titleLabel, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
