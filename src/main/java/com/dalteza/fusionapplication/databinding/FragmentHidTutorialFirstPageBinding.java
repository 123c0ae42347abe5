/*
 * Binding for fragment_hid_tutorial_first_page that keeps only the root LinearLayout, with no
 * child lookups. Inflation and binding follow one path: inflate, an optional attach, then bind.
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

public final class FragmentHidTutorialFirstPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialFirstPageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. The following addView does the
    // attach and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialFirstPageBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A non-null root of
    // another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialFirstPageBinding((LinearLayout) rootView);
  }
}
