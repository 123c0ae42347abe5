/*
 * Binds row_filter_header, whose root is a single ListSectionHeaderView exposed as headerView.
 * bind makes no child lookup; it rejects a null root, casts it, and stores the same view as both
 * root and headerView.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;

public final class RowFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ListSectionHeaderView rootView;

  @NonNull
  public final ListSectionHeaderView headerView;

  private RowFilterHeaderBinding(@NonNull ListSectionHeaderView rootView,
      @NonNull ListSectionHeaderView headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public ListSectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.row_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored; here it
    // throws at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // headerView is the root itself; a root of any other type throws ClassCastException.
    ListSectionHeaderView headerView = (ListSectionHeaderView) rootView;

    return new RowFilterHeaderBinding((ListSectionHeaderView) rootView, headerView);
  }
}
