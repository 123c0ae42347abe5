/*
 * Binds the image_slider_item layout, whose FrameLayout root also serves as mediaContainerNews, to
 * its single ImageView. The inflate overloads build the tree and delegate to bind. bind requires
 * only the image child to be found by id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ImageSliderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout mediaContainerNews;

  private ImageSliderItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout mediaContainerNews) {
    this.rootView = rootView;
    this.image = image;
    this.mediaContainerNews = mediaContainerNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // mediaContainerNews is not looked up; it is the root itself. getRoot() and
      // mediaContainerNews therefore return the same object, and a root that is not a FrameLayout
      // fails here with ClassCastException.
      FrameLayout mediaContainerNews = (FrameLayout) rootView;

      return new ImageSliderItemBinding((FrameLayout) rootView, image, mediaContainerNews);
    }
    // This point is reached only when image was not found, so id always equals R.id.image here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
