/*
 * Binds the row_image layout, whose root is a CustomCardView holding an image and title and info
 * labels. bind exposes the root twice: as the private rootView behind getRoot and as the public
 * cv2 field. It resolves the three children by id before building the binding; inflate only
 * creates the view tree and delegates to bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowImageBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomCardView cv2;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final CustomTextView infoLabel;

  @NonNull
  public final CustomTextView titleLabel;

  private RowImageBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView cv2,
      @NonNull ImageView imageview, @NonNull CustomTextView infoLabel,
      @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.cv2 = cv2;
    this.imageview = imageview;
    this.infoLabel = infoLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // cv2 is the root view itself, so it is cast rather than searched for; findChildViewById
      // looks among the root's children and would not match the root. A root of another type fails
      // here with ClassCastException.
      CustomCardView cv2 = (CustomCardView) rootView;

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      CustomTextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new RowImageBinding((CustomCardView) rootView, cv2, imageview, infoLabel, titleLabel);
    }
    // Reached only through a break, so id holds the last id assigned: the first of imageview,
    // infoLabel and titleLabel that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
