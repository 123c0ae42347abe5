/*
 * Binds a layout made of a single CustomTextView, so the root and headerTextView are the same
 * object. The inflate methods build R.layout.row_addons_header and pass it to bind.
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

/**
 * This is a View binding class.
 */
public final class RowAddonsHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView headerTextView;

  private RowAddonsHeaderBinding(@NonNull CustomTextView rootView,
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
  public static RowAddonsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddonsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.row_addons_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddonsHeaderBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only checks are this null test and the cast below, which
    // throws ClassCastException for a root that is not a CustomTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomTextView headerTextView = (CustomTextView) rootView;

    return new RowAddonsHeaderBinding((CustomTextView) rootView, headerTextView);
  }
}
