/*
 * Gives typed access to a title text view, a value text view and a value container that the layout
 * adds directly into a caller-supplied parent. inflate places the layout's children inside parent
 * and then binds against parent itself, so the parent becomes this binding's root. bind throws if
 * any of the three children cannot be found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binding class for the custom field response layout (view_custom_field_response.xml).
 */
public final class ViewCustomFieldResponseBinding implements ViewBinding {
  /**
   * The parent the children were inflated into, or whatever view bind was given. It is not cast,
   * so any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelResponseTitle;

  @NonNull
  public final CustomTextView labelResponseValue;

  @NonNull
  public final LinearLayout valueContainer;

  private ViewCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView labelResponseTitle, @NonNull CustomTextView labelResponseValue,
      @NonNull LinearLayout valueContainer) {
    this.rootView = rootView;
    this.labelResponseTitle = labelResponseTitle;
    this.labelResponseValue = labelResponseValue;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the children must be attached to a parent and bind then searches that
    // parent. A null here would leave nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind is
    // handed parent rather than the return value.
    inflater.inflate(R.layout.view_custom_field_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run beneath rootView in this order. The first null leaves the block with id naming
      // that view, which the code below turns into the exception message.
      id = R.id.labelResponseTitle;
      CustomTextView labelResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelResponseTitle == null) {
        break missingId;
      }

      id = R.id.labelResponseValue;
      CustomTextView labelResponseValue = ViewBindings.findChildViewById(rootView, id);
      if (labelResponseValue == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      return new ViewCustomFieldResponseBinding(rootView, labelResponseTitle, labelResponseValue,
          valueContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
