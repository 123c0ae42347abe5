/*
 * Binds row_home_events, a LinearLayoutCompat with cost, date and title labels, an ImageView and a
 * CustomCardView named imageCard. The inflate overloads inflate without attaching, add the root to
 * the parent only on request, and call bind. bind resolves the five children in order and builds
 * the binding only when every one is found; otherwise it throws, naming the first one missing.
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

public final class RowHomeEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView costLabel;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomCardView imageCard;

  @NonNull
  public final CustomTextView titleLabel;

  private RowHomeEventsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView costLabel, @NonNull CustomTextView dateLabel,
      @NonNull ImageView image, @NonNull CustomCardView imageCard,
      @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.costLabel = costLabel;
    this.dateLabel = dateLabel;
    this.image = image;
    this.imageCard = imageCard;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.row_home_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeEventsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Order is costLabel, dateLabel, image, imageCard, titleLabel; a layout lacking both
      // dateLabel and titleLabel breaks with id at R.id.dateLabel and reports only that.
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

      // image and imageCard are each searched from the root; the search covers all descendants, so
      // image resolves whether or not it sits inside imageCard.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CustomCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new RowHomeEventsBinding((LinearLayoutCompat) rootView, costLabel, dateLabel, image,
          imageCard, titleLabel);
    }
    // id keeps the value set before the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
