/*
 * Binds a layout whose views are inflated straight into a parent the caller supplies, and that
 * parent becomes the binding's root. Three CustomTextViews are then found beneath it. Because the
 * parent is the root, there is no parentless inflate overload and no attach flag. getRoot returns
 * the caller's own container, typed as a plain View.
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

public final class ViewEventListCustomFieldResponseBinding implements ViewBinding {
  /**
   * The caller's container when the binding comes from inflate, or whatever view was passed to
   * bind; no cast is applied, so any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView contentField;

  @NonNull
  public final CustomTextView costField;

  @NonNull
  public final CustomTextView quantityField;

  private ViewEventListCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView contentField, @NonNull CustomTextView costField,
      @NonNull CustomTextView quantityField) {
    this.rootView = rootView;
    this.contentField = contentField;
    this.costField = costField;
    this.quantityField = quantityField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventListCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the inflated views have nowhere else to go; a null one fails
    // here with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to it, so they
    // become the parent's children rather than a separate tree.
    inflater.inflate(R.layout.view_event_list_custom_field_response, parent);
    // The parent is bound, not a new root, because the three fields now live beneath the
    // container.
    return bind(parent);
  }

  @NonNull
  public static ViewEventListCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id moves on as each lookup succeeds, so a break leaves it on the failing one. For example, a
    // missing costField after contentField was found makes the message name costField.
    missingId: {
      id = R.id.contentField;
      CustomTextView contentField = ViewBindings.findChildViewById(rootView, id);
      if (contentField == null) {
        break missingId;
      }

      id = R.id.costField;
      CustomTextView costField = ViewBindings.findChildViewById(rootView, id);
      if (costField == null) {
        break missingId;
      }

      id = R.id.quantityField;
      CustomTextView quantityField = ViewBindings.findChildViewById(rootView, id);
      if (quantityField == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View that contains the three children yields a
      // binding.
      return new ViewEventListCustomFieldResponseBinding(rootView, contentField, costField,
          quantityField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
