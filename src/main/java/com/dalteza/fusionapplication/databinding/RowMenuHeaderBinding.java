/*
 * Wraps an inflated row_menu_header layout whose root view is itself the ListSectionHeaderView, so
 * one object serves as both the binding's root and its headerView. inflate builds the view and
 * hands it to bind, which does no child lookups and only checks the root and casts it.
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

public final class RowMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ListSectionHeaderView rootView;

  @NonNull
  public final ListSectionHeaderView headerView;

  private RowMenuHeaderBinding(@NonNull final ListSectionHeaderView rootView,
      @NonNull final ListSectionHeaderView headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public ListSectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params from
    // parent without adding it. A true flag then adds it on the next line, so parent must be
    // non-null in that case.
    final View root = inflater.inflate(R.layout.row_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuHeaderBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ListSectionHeaderView; on success,
    // headerView and getRoot() return the very same instance.
    final ListSectionHeaderView headerView = (ListSectionHeaderView) rootView;

    return new RowMenuHeaderBinding((ListSectionHeaderView) rootView, headerView);
  }
}
