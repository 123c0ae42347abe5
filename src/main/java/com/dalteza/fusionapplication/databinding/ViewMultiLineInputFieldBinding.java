/*
 * Binds the view_multi_line_input_field layout: a label, an editable input, a character counter
 * text view and a warning label view. inflate places the layout's views inside the given parent
 * and binds against that parent, so the parent serves as the root. bind resolves the four children
 * in declaration order and throws a NullPointerException naming the first id it cannot find. A
 * partly matching layout therefore never yields a binding with null fields.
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

public final class ViewMultiLineInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView editTextCounter;

  @NonNull
  public final CustomEditText inputView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewMultiLineInputFieldBinding(@NonNull View rootView,
      @NonNull CustomTextView editTextCounter, @NonNull CustomEditText inputView,
      @NonNull CustomTextView labelView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.editTextCounter = editTextCounter;
    this.inputView = inputView;
    this.labelView = labelView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiLineInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent, which the @NonNull annotation would not stop at runtime, by
    // failing with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_multi_line_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultiLineInputFieldBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    // The lookup order is counter, input, label, warning. For example, if inputView and
    // warningLabelView were both missing, the message would name only inputView.
    missingId: {
      id = R.id.editTextCounter;
      CustomTextView editTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (editTextCounter == null) {
        break missingId;
      }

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

      id = R.id.warningLabelView;
      // The view found under this id must be an InfoLabelView; otherwise the assignment throws
      // ClassCastException rather than reporting a missing view.
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      return new ViewMultiLineInputFieldBinding(rootView, editTextCounter, inputView, labelView,
          warningLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
