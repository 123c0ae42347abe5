/*
 * Wraps a mobile-access text row whose whole layout is a single CustomMaterialButton, so the
 * binding holds only that root and has no child views to look up.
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

public final class RowMobileAccessTextBinding implements ViewBinding {
  @NonNull
  private final CustomMaterialButton rootView;

  private RowMobileAccessTextBinding(@NonNull CustomMaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomMaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false delays the attach; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.row_mobile_access_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessTextBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView; a root of
    // another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowMobileAccessTextBinding((CustomMaterialButton) rootView);
  }
}
