/*
 * Binds a layout whose root is itself its only view, an ImageView, so no child lookup is needed.
 * The root and the imageThumbnail field are the same object. inflate builds the view and hands it
 * to bind, which rejects null and casts.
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

public final class ViewEventImageCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same ImageView as rootView, because bind passes one reference for both
   * arguments.
   */
  @NonNull
  public final ImageView imageThumbnail;

  private ViewEventImageCustomFieldResponseBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageThumbnail) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventImageCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventImageCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params; attaching happens below
    // only when requested, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.view_event_image_custom_field_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventImageCustomFieldResponseBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed and end up stored, so it is rejected here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    ImageView imageThumbnail = (ImageView) rootView;

    return new ViewEventImageCustomFieldResponseBinding((ImageView) rootView, imageThumbnail);
  }
}
