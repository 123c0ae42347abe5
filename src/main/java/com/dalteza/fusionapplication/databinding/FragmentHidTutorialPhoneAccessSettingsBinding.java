/*
 * Binding for fragment_hid_tutorial_phone_access_settings that holds only its LinearLayout root
 * and declares no child fields. Each inflate overload inflates, optionally attaches, then calls
 * bind, which null-checks and casts the root.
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

public final class FragmentHidTutorialPhoneAccessSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialPhoneAccessSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialPhoneAccessSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialPhoneAccessSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params come from it, but never attaches here. The addView
    // below does that and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_phone_access_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialPhoneAccessSettingsBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException. The cast after it fails with
    // ClassCastException for any root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialPhoneAccessSettingsBinding((LinearLayout) rootView);
  }
}
