/*
 * Binds a product-header row whose layout is a single CustomTextView with no children. bind does
 * no id lookups: it casts the root and exposes it twice, as getRoot() and as headerTextView, so
 * both refer to the same view.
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

public final class RowProductHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView headerTextView;

  private RowProductHeaderBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_product_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view case, so a null root is the one input
    // rejected by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a CustomTextView, for example the
    // root of another row layout.
    CustomTextView headerTextView = (CustomTextView) rootView;

    return new RowProductHeaderBinding((CustomTextView) rootView, headerTextView);
  }
}
