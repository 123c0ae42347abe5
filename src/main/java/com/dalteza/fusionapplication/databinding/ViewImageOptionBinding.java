/*
 * Holds typed references to the views of the view_image_option layout: a FrameLayout root with a
 * remove button and an image view. Callers either go through one of the inflate overloads, which
 * both end in bind, or hand an already inflated root straight to bind. bind looks up each child by
 * id and fails fast with the id's resource name if any child is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ViewImageOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnRemove;

  @NonNull
  public final ImageView imageView;

  private ViewImageOptionBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView btnRemove,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for that
    // parent without adding the view. The add happens below only on request, and a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_image_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageOptionBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnRemove;
      AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a FrameLayout.
      return new ViewImageOptionBinding((FrameLayout) rootView, btnRemove, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
