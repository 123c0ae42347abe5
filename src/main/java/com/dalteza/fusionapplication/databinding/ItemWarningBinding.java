/*
 * Wraps the item_warning layout, whose root is itself an InfoLabelView, so the binding has no
 * child lookups. inflate creates the view, and bind checks it for null and casts it.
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

public final class ItemWarningBinding implements ViewBinding {
  @NonNull
  private final InfoLabelView rootView;

  /**
   * Same object as rootView, made public for callers.
   */
  @NonNull
  public final InfoLabelView warningView;

  private ItemWarningBinding(@NonNull InfoLabelView rootView,
      @NonNull InfoLabelView warningView) {
    this.rootView = rootView;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public InfoLabelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the InfoLabelView, not the parent. addView follows when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an InfoLabelView.
    InfoLabelView warningView = (InfoLabelView) rootView;

    return new ItemWarningBinding((InfoLabelView) rootView, warningView);
  }
}
