/*
 * Binds a single-line input field layout: an editable input, a label and a warning label. inflate
 * adds the layout into the supplied parent and binds that parent as the root. bind resolves the
 * three ids in order and returns a binding only when all three are found.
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

public final class ViewSingleLineInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomEditText inputView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewSingleLineInputFieldBinding(@NonNull View rootView,
      @NonNull CustomEditText inputView, @NonNull CustomTextView labelView,
      @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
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
  public static ViewSingleLineInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with "parent" before inflating, so no views are added when the container is missing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which bind then searches and keeps as the root.
    inflater.inflate(R.layout.view_single_line_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSingleLineInputFieldBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The exception can name inputView, labelView or warningLabelView; e.g. if only
    // warningLabelView is absent, both earlier lookups succeed and id is R.id.warningLabelView at
    // the break.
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

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      // The root is stored as the given view with no cast, so any container type works.
      return new ViewSingleLineInputFieldBinding(rootView, inputView, labelView, warningLabelView);
    }
    // getResourceName maps the id back to its full name, e.g.
    // "com.dalteza.fusionapplication:id/labelView" when the label lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
