/*
 * Binds a selection input field layout: an editable input, its label, a warning label and a
 * QuantityPriceView. inflate places the layout into the supplied parent and binds that parent as
 * the root. bind resolves the four ids beneath the root in the order input, label, quantity,
 * warning; a binding is returned only if all four exist, and otherwise the first missing id is
 * reported in a NullPointerException.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceView;

public final class ViewSelectionInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomEditText inputView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final QuantityPriceView quantityView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewSelectionInputFieldBinding(@NonNull View rootView,
      @NonNull CustomEditText inputView, @NonNull CustomTextView labelView,
      @NonNull QuantityPriceView quantityView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.labelView = labelView;
    this.quantityView = quantityView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectionInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with "parent" before touching the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent; the return value of inflate is not needed because
    // the binding is built from parent.
    inflater.inflate(R.layout.view_selection_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSelectionInputFieldBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Because lookups stop at the first gap, a layout lacking both inputView and warningLabelView
    // reports only inputView; the warning id is never searched for.
    missingId: {
      id = R.id.inputView;
      CustomEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.quantityView;
      QuantityPriceView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      // All four lookups succeeded, so each field is non-null; the root is kept as the plain
      // parent view, with no cast.
      return new ViewSelectionInputFieldBinding(rootView, inputView, labelView, quantityView,
          warningLabelView);
    }
    // Produces a message like "Missing required view with ID:
    // com.dalteza.fusionapplication:id/quantityView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
