/*
 * Holds typed references to the views of the row_home_single_content layout: a
 * CustomRelativeLayout root with a date label, a title label, an image and the card that contains
 * the image. Both inflate overloads end in bind. bind looks up each required child by id and only
 * then builds the binding through the private constructor, so a binding never exists with a
 * missing view. Callers reach the views through the public final fields and the root through
 * getRoot.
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
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHomeSingleContentBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomTextView homeNewsDate;

  @NonNull
  public final ImageView homeNewsImage;

  @NonNull
  public final CustomCardView homeNewsImageContainer;

  @NonNull
  public final CustomTextView homeNewsTitle;

  private RowHomeSingleContentBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomTextView homeNewsDate, @NonNull ImageView homeNewsImage,
      @NonNull CustomCardView homeNewsImageContainer, @NonNull CustomTextView homeNewsTitle) {
    this.rootView = rootView;
    this.homeNewsDate = homeNewsDate;
    this.homeNewsImage = homeNewsImage;
    this.homeNewsImageContainer = homeNewsImageContainer;
    this.homeNewsTitle = homeNewsTitle;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeSingleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeSingleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view. The attach is done explicitly below, so bind always receives the row root
    // rather than the parent.
    View root = inflater.inflate(R.layout.row_home_single_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeSingleContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.home_news_date;
      CustomTextView homeNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsDate == null) {
        break missingId;
      }

      id = R.id.home_news_image;
      ImageView homeNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImage == null) {
        break missingId;
      }

      id = R.id.home_news_image_container;
      CustomCardView homeNewsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImageContainer == null) {
        break missingId;
      }

      id = R.id.home_news_title;
      CustomTextView homeNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CustomRelativeLayout; any other root fails
      // with ClassCastException rather than with the missing-id error.
      return new RowHomeSingleContentBinding((CustomRelativeLayout) rootView, homeNewsDate,
          homeNewsImage, homeNewsImageContainer, homeNewsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
