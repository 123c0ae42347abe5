/*
 * Binds a layout whose only view is an image, so the root and the logo field are the same
 * ImageView object. The inflate methods build R.layout.registration_logo_layout and hand the
 * result to bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

/**
 * This is a View binding class.
 */
public final class RegistrationLogoLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView logo;

  private RegistrationLogoLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationLogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationLogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.registration_logo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationLogoLayoutBinding bind(@NonNull View rootView) {
    // No child lookup happens, so the only checks are this null test and the cast below, which
    // throws ClassCastException if the root is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView logo = (ImageView) rootView;

    return new RegistrationLogoLayoutBinding((ImageView) rootView, logo);
  }
}
