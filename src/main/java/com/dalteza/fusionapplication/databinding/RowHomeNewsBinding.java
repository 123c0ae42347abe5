/*
 * Binds row_home_news, a CustomLinearLayout root with an ImageView and a CustomTextView title. The
 * inflate overloads inflate the layout without attaching, add the root to the parent only on
 * request, and then call bind. bind finds the image and then the title, and throws with the
 * resource name of the first one it cannot find.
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
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHomeNewsBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final ImageView homeNewsImage;

  @NonNull
  public final CustomTextView homeNewsTitle;

  private RowHomeNewsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull ImageView homeNewsImage, @NonNull CustomTextView homeNewsTitle) {
    this.rootView = rootView;
    this.homeNewsImage = homeNewsImage;
    this.homeNewsTitle = homeNewsTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_home_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeNewsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // The id is home_news_image while the field is homeNewsImage; error messages use the id's
      // resource name, so they show the snake_case form.
      id = R.id.home_news_image;
      ImageView homeNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImage == null) {
        break missingId;
      }

      // Searched only after the image is found, so a row missing both reports home_news_image.
      id = R.id.home_news_title;
      CustomTextView homeNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CustomLinearLayout.
      return new RowHomeNewsBinding((CustomLinearLayout) rootView, homeNewsImage, homeNewsTitle);
    }
    // The name comes from the id set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
