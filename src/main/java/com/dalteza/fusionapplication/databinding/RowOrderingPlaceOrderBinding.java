/*
 * Wraps the row_ordering_place_order layout, whose root is a FooterButton, so the binding needs no
 * child lookups. inflate builds the button and passes it to bind, which casts the root and exposes
 * it both as the root and as btnPlaceOrder.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class RowOrderingPlaceOrderBinding implements ViewBinding {
  @NonNull
  private final FooterButton rootView;

  @NonNull
  public final FooterButton btnPlaceOrder;

  private RowOrderingPlaceOrderBinding(@NonNull FooterButton rootView,
      @NonNull FooterButton btnPlaceOrder) {
    this.rootView = rootView;
    this.btnPlaceOrder = btnPlaceOrder;
  }

  @Override
  @NonNull
  public FooterButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingPlaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingPlaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_ordering_place_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingPlaceOrderBinding bind(@NonNull View rootView) {
    // A null root fails here, before the cast, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnPlaceOrder and the root are one object. A root that is not a FooterButton throws
    // ClassCastException.
    FooterButton btnPlaceOrder = (FooterButton) rootView;

    return new RowOrderingPlaceOrderBinding((FooterButton) rootView, btnPlaceOrder);
  }
}
