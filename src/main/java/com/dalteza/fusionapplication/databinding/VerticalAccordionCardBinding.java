/*
 * Exposes the vertical accordion card layout's icon and text views beside its root LinearLayout.
 * inflate builds the view tree and hands it to bind, which checks card_icon and then card_text and
 * throws with the resource name of the first one absent, so a binding is only ever built with both
 * views present.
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

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class VerticalAccordionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final CustomTextView cardText;

  private VerticalAccordionCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardIcon, @NonNull CustomTextView cardText) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalAccordionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalAccordionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only lends layout parameters; it is added afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vertical_accordion_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalAccordionCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_text;
      CustomTextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      return new VerticalAccordionCardBinding((LinearLayout) rootView, cardIcon, cardText);
    }
    // Reached only via break; getResourceName turns the stored id into a package:id/name string,
    // so a missing card_text yields a message ending in id/card_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
