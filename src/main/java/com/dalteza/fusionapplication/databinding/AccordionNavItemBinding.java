/*
 * Binds the single nav_text view of the accordion_nav_item layout. Its inflate puts the layout's
 * views straight into a caller-supplied parent instead of under a root of their own, so the parent
 * itself becomes the binding's root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class AccordionNavItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView navText;

  private AccordionNavItemBinding(@NonNull View rootView, @NonNull CustomTextView navText) {
    this.rootView = rootView;
    this.navText = navText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named message, because this layout's views are always added into parent
    // and there is no standalone root to return instead.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views directly to parent; calling this twice on the same parent adds
    // them twice.
    inflater.inflate(R.layout.accordion_nav_item, parent);
    // Binds against parent, so nav_text is searched among all of parent's children, not only the
    // views just added.
    return bind(parent);
  }

  @NonNull
  public static AccordionNavItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.nav_text;
      CustomTextView navText = ViewBindings.findChildViewById(rootView, id);
      if (navText == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any container type is accepted here.
      return new AccordionNavItemBinding(rootView, navText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
