/*
 * Binds a layout whose root view is itself a CustomMaterialButton, so there are no children to
 * search. bind only null-checks and casts the view it receives. rootView and button end up
 * referencing the same object, so getRoot and the button field can be used interchangeably.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowButtonBinding implements ViewBinding {
  @NonNull
  private final CustomMaterialButton rootView;

  @NonNull
  public final CustomMaterialButton button;

  private RowButtonBinding(@NonNull CustomMaterialButton rootView,
      @NonNull CustomMaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public CustomMaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowButtonBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the child lookups of larger layouts and reports the
    // parameter name rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here before the binding is built.
    CustomMaterialButton button = (CustomMaterialButton) rootView;

    return new RowButtonBinding((CustomMaterialButton) rootView, button);
  }
}
