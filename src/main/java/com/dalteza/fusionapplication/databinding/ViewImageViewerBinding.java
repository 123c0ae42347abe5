/*
 * Binds the view_image_viewer layout, whose single required child is the expandedImage view.
 * Unlike bindings that create their own root, inflate adds the layout's views straight into the
 * given parent and then binds against that parent, so the parent becomes the binding's root.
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

public final class ViewImageViewerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView expandedImage;

  private ViewImageViewerBinding(@NonNull View rootView, @NonNull ImageView expandedImage) {
    this.rootView = rootView;
    this.expandedImage = expandedImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check reports a null parent by
    // name before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_image_viewer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewImageViewerBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.expandedImage;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      return new ViewImageViewerBinding(rootView, expandedImage);
    }
    // Only one id is ever reported, because the lookup leaves the block at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
