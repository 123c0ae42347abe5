/*
 * Binds the add-card bottom sheet to typed fields: a CoordinatorLayout root holding a Stripe
 * CardInputWidget, a checkbox, a save button and a loading overlay. inflate builds the view tree
 * and passes its root to bind. bind finds five children by id in a fixed order and stops at the
 * first one that is absent. On success the private constructor receives every view, so no field of
 * a returned binding is null. On failure a NullPointerException carries the missing view's
 * resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.stripe.android.view.CardInputWidget;

public final class BottomSheetAddCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CustomCheckBox defaultCheckbox;

  /**
   * Held as a plain FrameLayout; progressIndicator is looked up on its own from the root, not
   * through a nested binding.
   */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final CustomProgressBar progressIndicator;

  @NonNull
  public final CustomMaterialButton saveButton;

  private BottomSheetAddCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardInputWidget cardInputWidget, @NonNull CustomCheckBox defaultCheckbox,
      @NonNull FrameLayout loadingView, @NonNull CustomProgressBar progressIndicator,
      @NonNull CustomMaterialButton saveButton) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.defaultCheckbox = defaultCheckbox;
    this.loadingView = loadingView;
    this.progressIndicator = progressIndicator;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the inflated root gets no layout parameters from a
   * container and is left detached.
   */
  @NonNull
  public static BottomSheetAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The five lookups run in field order; for example, with cardInputWidget present and
      // defaultCheckbox absent, the block breaks with id equal to R.id.defaultCheckbox, and none
      // of the later views are searched.
      id = R.id.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.defaultCheckbox;
      CustomCheckBox defaultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheckbox == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CustomProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.saveButton;
      CustomMaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The casts on rootView require a CoordinatorLayout root; any other type throws
      // ClassCastException here.
      return new BottomSheetAddCardBinding((CoordinatorLayout) rootView, cardInputWidget,
          defaultCheckbox, loadingView, progressIndicator, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
