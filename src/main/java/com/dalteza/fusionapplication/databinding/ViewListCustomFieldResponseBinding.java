/*
 * Binds the view_list_custom_field_response layout, exposing cost, name and quantity text views.
 * Its one inflate method adds the layout's views directly into the supplied parent and binds
 * against that parent, so the parent is the root. bind can also be called on any view that already
 * contains the three ids.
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

public final class ViewListCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelCost;

  @NonNull
  public final CustomTextView labelName;

  @NonNull
  public final CustomTextView labelQuantity;

  private ViewListCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView labelCost, @NonNull CustomTextView labelName,
      @NonNull CustomTextView labelQuantity) {
    this.rootView = rootView;
    this.labelCost = labelCost;
    this.labelName = labelName;
    this.labelQuantity = labelQuantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null argument at runtime, so a null parent is rejected here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_list_custom_field_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListCustomFieldResponseBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // Lookups run in the order cost, name, quantity. If both name and quantity were missing, only
    // labelName would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.labelCost;
      CustomTextView labelCost = ViewBindings.findChildViewById(rootView, id);
      if (labelCost == null) {
        break missingId;
      }

      id = R.id.labelName;
      CustomTextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.labelQuantity;
      CustomTextView labelQuantity = ViewBindings.findChildViewById(rootView, id);
      if (labelQuantity == null) {
        break missingId;
      }

      return new ViewListCustomFieldResponseBinding(rootView, labelCost, labelName, labelQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
