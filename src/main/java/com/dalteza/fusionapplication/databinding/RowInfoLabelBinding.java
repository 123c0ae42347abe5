/*
 * Binds the row_info_label layout, whose root is itself an InfoLabelView with no child views to
 * look up. bind casts the root once and stores it both as rootView for getRoot and as the public
 * infoLabel field, so both refer to the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class RowInfoLabelBinding implements ViewBinding {
  @NonNull
  private final InfoLabelView rootView;

  @NonNull
  public final InfoLabelView infoLabel;

  private RowInfoLabelBinding(@NonNull InfoLabelView rootView, @NonNull InfoLabelView infoLabel) {
    this.rootView = rootView;
    this.infoLabel = infoLabel;
  }

  @Override
  @NonNull
  public InfoLabelView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInfoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_info_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInfoLabelBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id case. A null root is the only failure reported
    // by name, and a root of another type fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    InfoLabelView infoLabel = (InfoLabelView) rootView;

    return new RowInfoLabelBinding((InfoLabelView) rootView, infoLabel);
  }
}
