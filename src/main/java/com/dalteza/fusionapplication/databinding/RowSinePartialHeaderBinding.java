/*
 * Binds the row_sine_partial_header layout and exposes only its LinearLayout root; bind rejects a
 * null view and casts, with no child lookups.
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

public final class RowSinePartialHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowSinePartialHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.row_sine_partial_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root other than a LinearLayout fails with ClassCastException; a null root was already
    // rejected above with the message "rootView".
    return new RowSinePartialHeaderBinding((LinearLayout) rootView);
  }
}
