/*
 * Binds the checkbox input field layout, whose views are inflated directly into a given parent
 * that then serves as the root. inflate rejects a null parent, attaches the layout to it and calls
 * bind on the parent, which must find a CustomTextView labelView and an InfoLabelView
 * warningLabelView below it or throws naming the first absent id.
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
import com.dalteza.fusionapplication.customview.InfoLabelView;

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class ViewCheckboxInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final InfoLabelView warningLabelView;

  private ViewCheckboxInputFieldBinding(@NonNull View rootView, @NonNull CustomTextView labelView,
      @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message parent, before inflate would attach to
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_checkbox_input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCheckboxInputFieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // labelView is checked before warningLabelView, so when both are missing the exception names
    // labelView.
    missingId: {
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

      // rootView is stored uncast, so any View containing both ids is accepted.
      return new ViewCheckboxInputFieldBinding(rootView, labelView, warningLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
