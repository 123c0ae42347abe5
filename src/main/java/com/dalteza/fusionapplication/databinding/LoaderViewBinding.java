/*
 * Wraps a layout whose root is itself a LottieAnimationView with no child views, so the binding
 * holds only that root; inflate builds it and bind checks and casts it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalteza.fusionapplication.R;

/**
 * A view binding for {@link LottieAnimationView} rooted at {@code R.layout.loader_view}.
 */
public final class LoaderViewBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  private LoaderViewBinding(@NonNull LottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.loader_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderViewBinding bind(@NonNull View rootView) {
    // There is no child lookup that could fail first, so a null root is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LottieAnimationView throws ClassCastException.
    return new LoaderViewBinding((LottieAnimationView) rootView);
  }
}
