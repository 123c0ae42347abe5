/*
 * Binds row_filter_category, whose root is itself a single CustomTextView, so bind makes no child
 * lookups and has no missing-id path. The inflate overloads inflate the layout and then call bind,
 * which only checks for null and casts.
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

public final class RowFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView txtCategoryName;

  private RowFilterCategoryBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView txtCategoryName) {
    this.rootView = rootView;
    this.txtCategoryName = txtCategoryName;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.row_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterCategoryBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so this check is what stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtCategoryName and the root are the same object; any other view type throws
    // ClassCastException here.
    CustomTextView txtCategoryName = (CustomTextView) rootView;

    return new RowFilterCategoryBinding((CustomTextView) rootView, txtCategoryName);
  }
}
