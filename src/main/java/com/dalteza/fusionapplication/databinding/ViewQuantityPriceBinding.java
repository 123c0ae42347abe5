/*
 * Binds the quantity and price layout: two FrameLayout buttons, an editable count field and a
 * price label. inflate attaches the layout's views to the supplied parent and binds that parent,
 * so the parent is both the container and the root. bind looks up the four ids in the order add,
 * count, price, remove, and the first missing id ends the lookup with an exception naming it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewQuantityPriceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout addBtn;

  /**
   * Typed as an EditText, so the count shown here is user-editable text.
   */
  @NonNull
  public final EditText countLabel;

  @NonNull
  public final CustomTextView priceLabel;

  @NonNull
  public final FrameLayout removeBtn;

  private ViewQuantityPriceBinding(@NonNull View rootView, @NonNull FrameLayout addBtn,
      @NonNull EditText countLabel, @NonNull CustomTextView priceLabel,
      @NonNull FrameLayout removeBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.countLabel = countLabel;
    this.priceLabel = priceLabel;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuantityPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with "parent" before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; bind below must receive that same parent for the
    // lookups to see them.
    inflater.inflate(R.layout.view_quantity_price, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewQuantityPriceBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // E.g. when addBtn and countLabel resolve but priceLabel does not, id is R.id.priceLabel at
    // the break and removeBtn is never searched for.
    missingId: {
      id = R.id.addBtn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.countLabel;
      EditText countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      CustomTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // All four views were found, so the binding never holds a null field.
      return new ViewQuantityPriceBinding(rootView, addBtn, countLabel, priceLabel, removeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
