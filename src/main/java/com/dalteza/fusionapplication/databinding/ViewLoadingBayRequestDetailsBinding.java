/*
 * Binds the view_loading_bay_request_details layout, made of a label text view and a field text
 * view. inflate adds the layout's views into the given parent and then binds with that parent as
 * the root, so getRoot returns the caller's own container rather than a new view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewLoadingBayRequestDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView fieldView;

  @NonNull
  public final CustomTextView labelView;

  private ViewLoadingBayRequestDetailsBinding(@NonNull View rootView,
      @NonNull CustomTextView fieldView, @NonNull CustomTextView labelView) {
    this.rootView = rootView;
    this.fieldView = fieldView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBayRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflation, since the annotation
    // alone is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_loading_bay_request_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingBayRequestDetailsBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.fieldView;
      CustomTextView fieldView = ViewBindings.findChildViewById(rootView, id);
      if (fieldView == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Both lookups must succeed to reach here. fieldView is checked first, so when both views
      // are absent only fieldView's name appears in the exception.
      return new ViewLoadingBayRequestDetailsBinding(rootView, fieldView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
