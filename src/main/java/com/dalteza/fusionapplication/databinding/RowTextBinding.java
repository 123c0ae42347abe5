/*
 * Binds the row_text layout, whose root is a single CustomTextView. bind null-checks and casts
 * that view, then passes it as both rootView and textView, so the two accessors always return the
 * same object.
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

public final class RowTextBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView textView;

  private RowTextBinding(@NonNull CustomTextView rootView, @NonNull CustomTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when present, shapes the layout params only. Attaching is left to the addView
    // call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup occurs; a root of another type fails this cast.
    CustomTextView textView = (CustomTextView) rootView;

    return new RowTextBinding(textView, textView);
  }
}
