/*
 * Binds the view_info_label layout: a LinearLayout root holding a title, a label and a button
 * container with positive and negative buttons. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass the result to bind. bind resolves each child id in turn
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewInfoLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView btnNegative;

  @NonNull
  public final CustomTextView btnPositive;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Refers to the same object as the root, not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView warningLabel;

  @NonNull
  public final CustomTextView warningTitle;

  private ViewInfoLabelBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView btnNegative,
      @NonNull CustomTextView btnPositive, @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout container, @NonNull CustomTextView warningLabel,
      @NonNull CustomTextView warningTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.warningLabel = warningLabel;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, and attachment
    // is left to the explicit addView. Calling with attachToParent true and a null parent
    // therefore fails with a NullPointerException there.
    View root = inflater.inflate(R.layout.view_info_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoLabelBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnNegative;
      CustomTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      CustomTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // No lookup is done for the container because it is the root itself. This cast and the one
      // used for the root always yield the same LinearLayout, and either throws ClassCastException
      // if the root is some other view type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.warningLabel;
      CustomTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      id = R.id.warningTitle;
      CustomTextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      return new ViewInfoLabelBinding((LinearLayout) rootView, btnNegative, btnPositive,
          buttonContainer, container, warningLabel, warningTitle);
    }
    // Reached only through a break, with id holding the last id tried, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
