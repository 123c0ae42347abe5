/*
 * Binds the view_ordering_custom_field_response layout, which pairs a label text view with a
 * response text view. inflate adds the layout's views into the supplied parent and binds against
 * it, making the parent the root. bind looks up both children by id and throws with the id's
 * resource name when one is missing.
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

public final class ViewOrderingCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView customFieldLabel;

  @NonNull
  public final CustomTextView customFieldResponse;

  private ViewOrderingCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView customFieldLabel, @NonNull CustomTextView customFieldResponse) {
    this.rootView = rootView;
    this.customFieldLabel = customFieldLabel;
    this.customFieldResponse = customFieldResponse;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderingCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", since @NonNull is only an
    // annotation and does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_ordering_custom_field_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOrderingCustomFieldResponseBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.customFieldLabel;
      CustomTextView customFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.customFieldResponse;
      CustomTextView customFieldResponse = ViewBindings.findChildViewById(rootView, id);
      if (customFieldResponse == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views, so every field of the binding is
      // set.
      return new ViewOrderingCustomFieldResponseBinding(rootView, customFieldLabel,
          customFieldResponse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
