/*
 * Binds row_home_services_offers, a LinearLayoutCompat with date and title labels, an ImageView
 * and a CustomCardView named imageCard; it matches the events row without a cost label. The
 * inflate overloads inflate without attaching, add the root to the parent only on request, and
 * call bind. bind resolves the four children in order and builds the binding only when all are
 * present.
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

public final class RowHomeServicesOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomCardView imageCard;

  @NonNull
  public final CustomTextView titleLabel;

  private RowHomeServicesOffersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView dateLabel, @NonNull ImageView image,
      @NonNull CustomCardView imageCard, @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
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
  public static RowHomeServicesOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeServicesOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.row_home_services_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeServicesOffersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Order is dateLabel, image, imageCard, titleLabel; a layout missing image and titleLabel
      // breaks with id at R.id.image and reports only that.
      id = R.id.dateLabel;
      CustomTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The search covers the root's descendants, so image is found whether or not it sits inside
      // imageCard.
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

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even after all
      // four lookups succeed.
      return new RowHomeServicesOffersBinding((LinearLayoutCompat) rootView, dateLabel, image,
          imageCard, titleLabel);
    }
    // id still holds the value from the step that broke out, so the message names the missing
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
