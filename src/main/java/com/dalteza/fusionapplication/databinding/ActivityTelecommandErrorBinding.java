/*
 * Wraps the root of activity_telecommand_error. The root is itself the content container, so bind
 * looks up no child, and getRoot and content return the same FrameLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

/**
 * Binds activity_telecommand_error: the root is the content container the error fragment is shown in.
 */
public final class ActivityTelecommandErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityTelecommandErrorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelecommandErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelecommandErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent sets the root's layout params, while adding it stays
    // conditional, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_telecommand_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelecommandErrorBinding bind(@NonNull View rootView) {
    // Only a null root is rejected; no view IDs are checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout content = (FrameLayout) rootView;
    return new ActivityTelecommandErrorBinding((FrameLayout) rootView, content);
  }
}
