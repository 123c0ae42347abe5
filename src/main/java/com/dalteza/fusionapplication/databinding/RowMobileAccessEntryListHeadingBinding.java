/*
 * Binds the row_mobile_access_entry_list_heading layout, which exposes only its LinearLayout root
 * and no child views. inflate creates the view and passes it to bind, which only null-checks and
 * casts it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class RowMobileAccessEntryListHeadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowMobileAccessEntryListHeadingBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessEntryListHeadingBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passing a null parent means the root's layout params come from no parent, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessEntryListHeadingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.row_mobile_access_entry_list_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessEntryListHeadingBinding bind(@NonNull final View rootView) {
    // A null root fails here with the message "rootView" before the cast is attempted. A non-null
    // root that is not a LinearLayout instead fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowMobileAccessEntryListHeadingBinding((LinearLayout) rootView);
  }
}
