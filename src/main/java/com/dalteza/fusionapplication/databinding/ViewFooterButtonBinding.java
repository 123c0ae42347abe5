/*
 * Binds a footer layout rooted in a LinearLayout that holds two CustomMaterialButtons, two
 * FrameLayouts, a count label, a border and a nested controls LinearLayout. Either inflate
 * overload builds the tree detached and hands its root to bind, attaching it to a parent first
 * when asked. bind resolves all seven children and only then constructs the binding, so every
 * public field is non-null. The binding holds references only and sets no listeners or text.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewFooterButtonBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, so getRoot needs no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addBtn;

  @NonNull
  public final View border;

  @NonNull
  public final CustomMaterialButton button;

  /**
   * Like every other field, this is found by searching from the root, so it is reachable however
   * deep it sits in the layout.
   */
  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final CustomTextView countLabel;

  @NonNull
  public final FrameLayout removeBtn;

  @NonNull
  public final CustomMaterialButton secondaryButton;

  private ViewFooterButtonBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addBtn,
      @NonNull View border, @NonNull CustomMaterialButton button, @NonNull LinearLayout controls,
      @NonNull CustomTextView countLabel, @NonNull FrameLayout removeBtn,
      @NonNull CustomMaterialButton secondaryButton) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.border = border;
    this.button = button;
    this.controls = controls;
    this.countLabel = countLabel;
    this.removeBtn = removeBtn;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is created detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so inflate returns the layout's own root for bind; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.view_footer_button, parent, false);
    // When true, this requires a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in alphabetical order of ID name and id is updated before each one, so when
    // several views are missing the message names the first in that order. For example, with both
    // border and removeBtn absent, it names border.
    missingId: {
      id = R.id.addBtn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button;
      CustomMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.countLabel;
      CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      CustomMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; the cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewFooterButtonBinding((LinearLayout) rootView, addBtn, border, button, controls,
          countLabel, removeBtn, secondaryButton);
    }
    // Builds the message from the full resource name, which takes the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
