/*
 * Binds the bottom_sheet_spaces_filter layout to nine final fields under a CoordinatorLayout root.
 * The fields are form-field views of numeric, selection and date-time types, an ImageView, a
 * FooterButton, a CustomTextView and an InfoLabelView. Either inflate overload inflates the layout
 * and calls bind, which checks each child in turn and builds the binding only if all nine are
 * found. The class keeps no other state, so each bind call returns a new object wrapping whatever
 * views that root contains.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class BottomSheetSpacesFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NumericFormFieldView capacityField;

  /**
   * categoriesField, durationField and featuresField share the type SelectionFormFieldView, so
   * only their IDs keep them apart. The constructor call must pass them in the same order as its
   * parameters.
   */
  @NonNull
  public final SelectionFormFieldView categoriesField;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final DateTimeInputView dateTimeField;

  @NonNull
  public final SelectionFormFieldView durationField;

  @NonNull
  public final SelectionFormFieldView featuresField;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomTextView headerView;

  @NonNull
  public final InfoLabelView selectedFeaturesInfo;

  private BottomSheetSpacesFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NumericFormFieldView capacityField,
      @NonNull SelectionFormFieldView categoriesField, @NonNull ImageView closeBtn,
      @NonNull DateTimeInputView dateTimeField, @NonNull SelectionFormFieldView durationField,
      @NonNull SelectionFormFieldView featuresField, @NonNull FooterButton footerButton,
      @NonNull CustomTextView headerView, @NonNull InfoLabelView selectedFeaturesInfo) {
    this.rootView = rootView;
    this.capacityField = capacityField;
    this.categoriesField = categoriesField;
    this.closeBtn = closeBtn;
    this.dateTimeField = dateTimeField;
    this.durationField = durationField;
    this.featuresField = featuresField;
    this.footerButton = footerButton;
    this.headerView = headerView;
    this.selectedFeaturesInfo = selectedFeaturesInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSpacesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSpacesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here to build layout parameters. The root is attached by addView
    // when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_spaces_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSpacesFilterBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the shared error path can report it. For example, a layout
    // lacking dateTimeField fails after three successful lookups with id equal to
    // R.id.dateTimeField.
    int id;
    missingId: {
      id = R.id.capacityField;
      NumericFormFieldView capacityField = ViewBindings.findChildViewById(rootView, id);
      if (capacityField == null) {
        break missingId;
      }

      id = R.id.categoriesField;
      SelectionFormFieldView categoriesField = ViewBindings.findChildViewById(rootView, id);
      if (categoriesField == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dateTimeField;
      DateTimeInputView dateTimeField = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeField == null) {
        break missingId;
      }

      id = R.id.durationField;
      SelectionFormFieldView durationField = ViewBindings.findChildViewById(rootView, id);
      if (durationField == null) {
        break missingId;
      }

      id = R.id.featuresField;
      SelectionFormFieldView featuresField = ViewBindings.findChildViewById(rootView, id);
      if (featuresField == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      CustomTextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // This is the last check; past it all nine views are known non-null.
      id = R.id.selectedFeaturesInfo;
      InfoLabelView selectedFeaturesInfo = ViewBindings.findChildViewById(rootView, id);
      if (selectedFeaturesInfo == null) {
        break missingId;
      }

      // Arguments are passed in alphabetical field order, matching the constructor. A
      // ClassCastException is thrown here if the root is not a CoordinatorLayout.
      return new BottomSheetSpacesFilterBinding((CoordinatorLayout) rootView, capacityField,
          categoriesField, closeBtn, dateTimeField, durationField, featuresField, footerButton,
          headerView, selectedFeaturesInfo);
    }
    // Reached only by a break, with id naming the first missing view. The resource name makes the
    // message readable without looking up numeric IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
