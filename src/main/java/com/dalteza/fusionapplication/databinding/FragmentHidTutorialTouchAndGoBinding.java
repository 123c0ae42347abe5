/*
 * Wraps the tree inflated from fragment_hid_tutorial_touch_and_go and exposes nothing but its
 * LinearLayout root. Both inflate overloads end in bind, which only null-checks and casts because
 * there are no children to look up.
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

public final class FragmentHidTutorialTouchAndGoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialTouchAndGoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialTouchAndGoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialTouchAndGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent, but attaching is left to addView below. That call
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_touch_and_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialTouchAndGoBinding bind(@NonNull View rootView) {
    // A null root is reported here by name. A root of the wrong type is caught by the cast that
    // follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialTouchAndGoBinding((LinearLayout) rootView);
  }
}
