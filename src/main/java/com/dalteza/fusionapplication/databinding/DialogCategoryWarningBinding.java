/*
 * Wraps the dialog_category_warning layout so callers reach its two buttons and its label as typed
 * fields instead of repeated lookups. Either inflate overload creates the view tree and hands it
 * to bind, which resolves each child by ID and builds the instance through the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. An instance exists
 * only if every required view was found, so its fields are never null.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogCategoryWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton closeBtn;

  @NonNull
  public final CustomMaterialButton dontShowBtn;

  @NonNull
  public final CustomTextView warningLabel;

  private DialogCategoryWarningBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton closeBtn, @NonNull CustomMaterialButton dontShowBtn,
      @NonNull CustomTextView warningLabel) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dontShowBtn = dontShowBtn;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only supplies layout params and the add below is
    // done by hand. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_category_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryWarningBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing.
    // For example, if closeBtn is found but dontShowBtn is not, the exception below names
    // dontShowBtn.
    missingId: {
      id = R.id.closeBtn;
      CustomMaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dontShowBtn;
      CustomMaterialButton dontShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (dontShowBtn == null) {
        break missingId;
      }

      id = R.id.warningLabel;
      CustomTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      return new DialogCategoryWarningBinding((LinearLayout) rootView, closeBtn, dontShowBtn,
          warningLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
