/*
 * Binds the profile image layout, which holds an initials text view and an image view, and exposes
 * both as final fields. inflate adds the layout to the given container and binds that container as
 * the root. bind can also be called on an existing view tree, and it throws if either id is
 * missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewProfileImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView settingsAvatarInitials;

  @NonNull
  public final ImageView settingsProfileImage;

  private ViewProfileImageBinding(@NonNull View rootView,
      @NonNull CustomTextView settingsAvatarInitials, @NonNull ImageView settingsProfileImage) {
    this.rootView = rootView;
    this.settingsAvatarInitials = settingsAvatarInitials;
    this.settingsProfileImage = settingsProfileImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with "parent" before inflating, since the only inflate overload here needs a container
    // to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_profile_image, parent);
    // The container, not the inflated layout, becomes the root that getRoot returns.
    return bind(parent);
  }

  @NonNull
  public static ViewProfileImageBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The initials view is looked up first, so when both ids are absent the exception names
    // settingsAvatarInitials.
    missingId: {
      id = R.id.settingsAvatarInitials;
      CustomTextView settingsAvatarInitials = ViewBindings.findChildViewById(rootView, id);
      if (settingsAvatarInitials == null) {
        break missingId;
      }

      id = R.id.settingsProfileImage;
      ImageView settingsProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileImage == null) {
        break missingId;
      }

      // Both lookups succeeded, so neither child field can be null.
      return new ViewProfileImageBinding(rootView, settingsAvatarInitials, settingsProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
