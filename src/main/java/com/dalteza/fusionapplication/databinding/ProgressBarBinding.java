/*
 * Wraps a layout whose root is a RelativeLayout that also serves as the progress bar view; bind
 * checks and casts that root and stores it twice. No child lookups take place, so a non-null root
 * of the right type is the only requirement.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

/**
 * A view binding for {@link RelativeLayout} rooted at {@code R.layout.progress_bar}.
 */
public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; the progress bar id sits on the layout root itself, so it is reached
   * by cast rather than by a search.
   */
  @NonNull
  public final RelativeLayout appProgressBar;

  private ProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appProgressBar) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // No id lookup precedes the cast, so null is caught here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here, before the constructor
    // runs.
    RelativeLayout appProgressBar = (RelativeLayout) rootView;

    // Both arguments are the same reference, so changes made through appProgressBar apply to
    // getRoot().
    return new ProgressBarBinding((RelativeLayout) rootView, appProgressBar);
  }
}
