/*
 * Pairs a CustomCheckBox with a QuantityPriceView from the checkbox item layout inside a
 * caller-supplied parent. inflate attaches the layout's content to parent and binds against
 * parent, so the binding's root is that parent; bind throws NullPointerException naming the first
 * of checkboxView and quantityView it cannot find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceView;

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class ViewCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomCheckBox checkboxView;

  @NonNull
  public final QuantityPriceView quantityView;

  private ViewCheckboxItemBinding(@NonNull View rootView,
      @NonNull CustomCheckBox checkboxView, @NonNull QuantityPriceView quantityView) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.quantityView = quantityView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, so a null parent never reaches inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_checkbox_item, parent);
    // bind gets parent, not the inflate result, because the views now live inside parent and are
    // found by searching its descendants.
    return bind(parent);
  }

  @NonNull
  public static ViewCheckboxItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkboxView;
      CustomCheckBox checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.quantityView;
      // Found only if quantityView sits below rootView; findChildViewById never matches the root
      // itself.
      QuantityPriceView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      return new ViewCheckboxItemBinding(rootView, checkboxView, quantityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
