/*
 * Binds row_filter_checkbox, a LinearLayout root with a CustomCheckBox and a CustomTextView label.
 * inflate inflates without attaching, adds the root to the parent only on request, then calls
 * bind. bind looks up checkBox and then labelView, and builds the binding only when both are
 * found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowFilterCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox checkBox;

  @NonNull
  public final CustomTextView labelView;

  private RowFilterCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox checkBox, @NonNull CustomTextView labelView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than here, so parent only gives layout
    // params; it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterCheckboxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Lookup order decides the error: if both views are missing, the first break leaves id at
      // R.id.checkBox, so only checkBox is reported.
      id = R.id.checkBox;
      CustomCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RowFilterCheckboxBinding((LinearLayout) rootView, checkBox, labelView);
    }
    // getResourceName gives the package:type/entry form, so the message names the view by resource
    // name rather than by its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
