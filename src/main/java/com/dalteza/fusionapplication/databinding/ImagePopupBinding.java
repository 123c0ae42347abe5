/*
 * Binds the image_popup layout to its cancel Button, a LinearLayout, an ImageView and a
 * ProgressBar under a RelativeLayout root. The inflate overloads create the tree and delegate to
 * bind. bind resolves every child by id before constructing the binding, so a returned instance
 * always holds four non-null views. If a child is absent, no binding is made and the exception
 * names that child's resource id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ImagePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout llWrapp;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ProgressBar progressBar;

  private ImagePopupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout llWrapp, @NonNull ImageView photo, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llWrapp = llWrapp;
    this.photo = photo;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent only shape the root's layout params. Attaching is left to the
    // explicit addView below, which requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.image_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePopupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_cancel, ll_wrapp, photo, progressBar. Suppose ll_wrapp is
    // missing: the break happens with id equal to R.id.ll_wrapp, and photo and progressBar are
    // never searched for.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_wrapp;
      LinearLayout llWrapp = ViewBindings.findChildViewById(rootView, id);
      if (llWrapp == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast assumes the given root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ImagePopupBinding((RelativeLayout) rootView, btnCancel, llWrapp, photo,
          progressBar);
    }
    // getResourceName turns the int id held at the break into its resource name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
