/*
 * Binds the item_walkthrough layout: a LinearLayout root holding a title, a body text and an icon.
 * inflate creates the view tree and forwards its root to bind. bind looks up the three children
 * and fails on the first absent one. walkthroughContainer and getRoot both return the same root
 * LinearLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemWalkthroughBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView bodyText;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Alias of rootView: it is the cast root, not a separate child found by lookup.
   */
  @NonNull
  public final LinearLayout walkthroughContainer;

  private ItemWalkthroughBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView bodyText, @NonNull ImageView iconImg,
      @NonNull CustomTextView titleText, @NonNull LinearLayout walkthroughContainer) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.iconImg = iconImg;
    this.titleText = titleText;
    this.walkthroughContainer = walkthroughContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the item root as the returned view. The parent, if given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_walkthrough, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalkthroughBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID, which is then reported.
    int id;
    // Lookups run in the order body, icon, title, so with the icon and the title both missing the
    // message names icon_img.
    missingId: {
      id = R.id.body_text;
      CustomTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root. A root of another type throws
      // ClassCastException here.
      LinearLayout walkthroughContainer = (LinearLayout) rootView;

      return new ItemWalkthroughBinding((LinearLayout) rootView, bodyText, iconImg, titleText,
          walkthroughContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
