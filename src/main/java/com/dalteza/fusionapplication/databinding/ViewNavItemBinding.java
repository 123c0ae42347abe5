/*
 * Binds the view_nav_item layout, which holds an icon, a text label and an indicator view. inflate
 * adds the layout's views into the given parent and binds with that parent as root, so getRoot
 * returns the caller's container.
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

public final class ViewNavItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View indicator;

  @NonNull
  public final CustomTextView label;

  private ViewNavItemBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull View indicator, @NonNull CustomTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.indicator = indicator;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" on null, since the annotation is not checked at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_nav_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNavItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      // indicator is typed as a plain View, so any view type carrying this id is accepted.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ViewNavItemBinding(rootView, icon, indicator, label);
    }
    // id still holds whichever of icon, indicator or label was being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
