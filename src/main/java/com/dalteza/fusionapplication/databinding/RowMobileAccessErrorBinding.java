/*
 * Wraps an inflated mobile-access error row, a LinearLayout holding a caption, an image and a
 * title, and exposes those three children as final fields. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. bind then either builds the binding or throws
 * naming the first id it did not find, so every instance holds non-null views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMobileAccessErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView mobileAccessErrorCaption;

  @NonNull
  public final ImageView mobileAccessErrorImage;

  @NonNull
  public final CustomTextView mobileAccessErrorTitle;

  private RowMobileAccessErrorBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView mobileAccessErrorCaption, @NonNull ImageView mobileAccessErrorImage,
      @NonNull CustomTextView mobileAccessErrorTitle) {
    this.rootView = rootView;
    this.mobileAccessErrorCaption = mobileAccessErrorCaption;
    this.mobileAccessErrorImage = mobileAccessErrorImage;
    this.mobileAccessErrorTitle = mobileAccessErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that parent, while false delays the
    // attach so bind runs on the row itself; attachToParent true then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.row_mobile_access_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried; for
    // example a row with a caption but no image throws naming mobile_access_error_image, and the
    // title is never searched.
    missingId: {
      id = R.id.mobile_access_error_caption;
      CustomTextView mobileAccessErrorCaption = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessErrorCaption == null) {
        break missingId;
      }

      id = R.id.mobile_access_error_image;
      ImageView mobileAccessErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessErrorImage == null) {
        break missingId;
      }

      id = R.id.mobile_access_error_title;
      CustomTextView mobileAccessErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessErrorTitle == null) {
        break missingId;
      }

      return new RowMobileAccessErrorBinding((LinearLayout) rootView, mobileAccessErrorCaption,
          mobileAccessErrorImage, mobileAccessErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
