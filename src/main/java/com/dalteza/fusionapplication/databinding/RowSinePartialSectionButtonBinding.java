/*
 * Binds the row_sine_partial_section_button layout, whose root is itself a CustomMaterialButton,
 * so getRoot returns that button already typed. Both inflate overloads end in bind, which
 * null-checks and casts the view. No child views are looked up.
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

public final class RowSinePartialSectionButtonBinding implements ViewBinding {
  @NonNull
  private final CustomMaterialButton rootView;

  private RowSinePartialSectionButtonBinding(@NonNull CustomMaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomMaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialSectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialSectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The view is added
    // afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_sine_partial_section_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialSectionButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowSinePartialSectionButtonBinding((CustomMaterialButton) rootView);
  }
}
