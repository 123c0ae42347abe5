/*
 * Binds the card details layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate adds the layout's content to parent and then
 * binds against parent, so getRoot returns that parent; bind requires actionBtn, creditCardIcon
 * and creditCardNumber among its descendants.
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

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class ViewCardDetailsBinding implements ViewBinding {
  /**
   * Plain View, since it is whatever container was passed to bind, such as the parent given to
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView actionBtn;

  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final CustomTextView creditCardNumber;

  private ViewCardDetailsBinding(@NonNull View rootView, @NonNull CustomTextView actionBtn,
      @NonNull ImageView creditCardIcon, @NonNull CustomTextView creditCardNumber) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.creditCardIcon = creditCardIcon;
    this.creditCardNumber = creditCardNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before any inflation, since the views would have nowhere to be
    // attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind searches parent
    // for the three ids.
    inflater.inflate(R.layout.view_card_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCardDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionBtn;
      CustomTextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.creditCardIcon;
      ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.creditCardNumber;
      CustomTextView creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      return new ViewCardDetailsBinding(rootView, actionBtn, creditCardIcon, creditCardNumber);
    }
    // The id left by the break names the first lookup that failed, checked in order actionBtn,
    // creditCardIcon, creditCardNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
