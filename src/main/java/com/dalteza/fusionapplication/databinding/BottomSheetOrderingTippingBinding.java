/*
 * Binds the bottom_sheet_ordering_tipping layout, a CoordinatorLayout holding a
 * MaterialButtonToggleGroup and a CustomMaterialButton, to two final fields. inflate builds the
 * view tree and delegates to bind, which must find both children before the constructor runs.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class BottomSheetOrderingTippingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final CustomMaterialButton submitOrderBtn;

  private BottomSheetOrderingTippingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButtonToggleGroup buttonGroup,
      @NonNull CustomMaterialButton submitOrderBtn) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.submitOrderBtn = submitOrderBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderingTippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderingTippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout attributes resolve for
    // that container while still returning the root. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_ordering_tipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderingTippingBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declared order, buttonGroup then submitOrderBtn. The first null jumps past the
    // return to the error path, with id still set to that view's ID.
    missingId: {
      id = R.id.buttonGroup;
      MaterialButtonToggleGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.submitOrderBtn;
      CustomMaterialButton submitOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitOrderBtn == null) {
        break missingId;
      }

      return new BottomSheetOrderingTippingBinding((CoordinatorLayout) rootView, buttonGroup,
          submitOrderBtn);
    }
    // getResourceName yields the qualified resource name, ending in id/submitOrderBtn for example,
    // for the exception text. The thrown type is the unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
