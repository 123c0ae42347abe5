/*
 * Binds the row_sine_partial_section_header layout, whose root is a lone CustomTextView returned
 * by getRoot. Every path, inflate with or without a parent, funnels into bind. bind rejects null
 * and casts the view, so a layout whose root is another type fails there with ClassCastException.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSinePartialSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  private RowSinePartialSectionHeaderBinding(@NonNull CustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sine_partial_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check made on the view; nothing below the root is looked up.
    return new RowSinePartialSectionHeaderBinding((CustomTextView) rootView);
  }
}
