/*
 * Binds the row_home_single_event layout: a LinearLayoutCompat root holding title, date and cost
 * labels plus an image inside a card. inflate creates the view tree and hands its root to bind.
 * bind resolves the five children in a fixed order and either returns a fully populated binding or
 * throws, naming the first missing id. The fields are final and set once in the private
 * constructor, so the references stay fixed for the life of the binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHomeSingleEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView costLabel;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final CustomCardView homeNewsImageContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView titleLabel;

  private RowHomeSingleEventBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView costLabel, @NonNull CustomTextView dateLabel,
      @NonNull CustomCardView homeNewsImageContainer, @NonNull ImageView image,
      @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.costLabel = costLabel;
    this.dateLabel = dateLabel;
    this.homeNewsImageContainer = homeNewsImageContainer;
    this.image = image;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeSingleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeSingleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. With
    // attachToParent true the root is added afterwards, and bind still gets the inflated row, not
    // the parent.
    View root = inflater.inflate(R.layout.row_home_single_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeSingleEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order costLabel, dateLabel, home_news_image_container, image, titleLabel.
    // If both image and titleLabel are absent, id holds the image id when the block is left, so
    // only that name reaches the message.
    missingId: {
      id = R.id.costLabel;
      CustomTextView costLabel = ViewBindings.findChildViewById(rootView, id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      CustomTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.home_news_image_container;
      CustomCardView homeNewsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImageContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so it must be a LinearLayoutCompat.
      return new RowHomeSingleEventBinding((LinearLayoutCompat) rootView, costLabel, dateLabel,
          homeNewsImageContainer, image, titleLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
