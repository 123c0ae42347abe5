/*
 * Binds the profile header layout's five views into final fields. The header is inflated straight
 * into a container supplied by the caller, and the container itself becomes the binding's root, so
 * getRoot returns the parent passed to inflate, not a new view. bind then resolves each child id
 * beneath that root in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ProfileImageView;

public final class ViewProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView settingsEditImage;

  @NonNull
  public final CustomTextView settingsFirstNameTextView;

  @NonNull
  public final CustomTextView settingsLastNameTextView;

  @NonNull
  public final FrameLayout settingsProfileContainer;

  @NonNull
  public final ProfileImageView settingsProfileImage;

  private ViewProfileHeaderBinding(@NonNull View rootView, @NonNull ImageView settingsEditImage,
      @NonNull CustomTextView settingsFirstNameTextView,
      @NonNull CustomTextView settingsLastNameTextView,
      @NonNull FrameLayout settingsProfileContainer,
      @NonNull ProfileImageView settingsProfileImage) {
    this.rootView = rootView;
    this.settingsEditImage = settingsEditImage;
    this.settingsFirstNameTextView = settingsFirstNameTextView;
    this.settingsLastNameTextView = settingsLastNameTextView;
    this.settingsProfileContainer = settingsProfileContainer;
    this.settingsProfileImage = settingsProfileImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite the annotation, so a null container fails fast with the message
    // "parent" before any inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so they are already children of parent when bind searches it.
    inflater.inflate(R.layout.view_profile_header, parent);
    // Binds against parent rather than the inflated view, so the child lookups search everything
    // inside the container, including any children it held before inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewProfileHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Five lookups run in order; the first null breaks out with id still set to that view's id,
    // e.g. if settingsEditImage and settingsFirstNameTextView are found but
    // settingsLastNameTextView is not, the message names settingsLastNameTextView and the later
    // ids are never looked up.
    missingId: {
      id = R.id.settingsEditImage;
      ImageView settingsEditImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditImage == null) {
        break missingId;
      }

      id = R.id.settingsFirstNameTextView;
      CustomTextView settingsFirstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirstNameTextView == null) {
        break missingId;
      }

      id = R.id.settingsLastNameTextView;
      CustomTextView settingsLastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsLastNameTextView == null) {
        break missingId;
      }

      id = R.id.settingsProfileContainer;
      FrameLayout settingsProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileContainer == null) {
        break missingId;
      }

      id = R.id.settingsProfileImage;
      ProfileImageView settingsProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileImage == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View, so any view type can serve as
      // the root.
      return new ViewProfileHeaderBinding(rootView, settingsEditImage, settingsFirstNameTextView,
          settingsLastNameTextView, settingsProfileContainer, settingsProfileImage);
    }
    // Reached only via break; getResourceName resolves the last recorded id to its
    // "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
