/*
 * Binds accordion_header_layout, which holds an arrow image, an icon image and a text view, to a
 * parent the caller supplies. inflate attaches the layout into that parent and then binds the
 * parent itself. As a result, the binding's root is the parent, and the three views are looked up
 * beneath it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class AccordionHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final CustomTextView headerText;

  private AccordionHeaderLayoutBinding(@NonNull View rootView, @NonNull ImageView headerArrow,
      @NonNull ImageView headerIcon, @NonNull CustomTextView headerText) {
    this.rootView = rootView;
    this.headerArrow = headerArrow;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Its returned view is ignored, and parent is
    // what gets bound.
    inflater.inflate(R.layout.accordion_header_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AccordionHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.header_arrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view containing the three ids can be
      // bound.
      return new AccordionHeaderLayoutBinding(rootView, headerArrow, headerIcon, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
