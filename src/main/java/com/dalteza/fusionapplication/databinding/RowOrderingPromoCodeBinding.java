/*
 * Holds typed references to the button, text field and status label of the row_ordering_promo_code
 * layout, whose root is a ConstraintLayout. inflate creates the view tree and passes its root to
 * bind, which can also be called directly on an existing root. bind finds the three views by id in
 * order and either returns a holder with all of them or throws a NullPointerException naming the
 * first id that was missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderingPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton promoCodeButton;

  @NonNull
  public final EditText promoCodeField;

  @NonNull
  public final CustomTextView statusLabel;

  /**
   * Private so that only bind creates instances, after checking each view for null.
   */
  private RowOrderingPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton promoCodeButton, @NonNull EditText promoCodeField,
      @NonNull CustomTextView statusLabel) {
    this.rootView = rootView;
    this.promoCodeButton = promoCodeButton;
    this.promoCodeField = promoCodeField;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater use the parent's layout params
    // and still return this layout's root. Attaching happens separately below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_ordering_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingPromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run promoCodeButton, promoCodeField, statusLabel. If the field and the label are
    // both missing, the message names promoCodeField, because the block is left before statusLabel
    // is searched.
    missingId: {
      id = R.id.promoCodeButton;
      CustomMaterialButton promoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeButton == null) {
        break missingId;
      }

      id = R.id.promoCodeField;
      // The declared EditText type fixes what findChildViewById returns, so a view with this id of
      // another class fails with ClassCastException rather than a missing-view error.
      EditText promoCodeField = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeField == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a ConstraintLayout or this
      // cast throws.
      return new RowOrderingPromoCodeBinding((ConstraintLayout) rootView, promoCodeButton,
          promoCodeField, statusLabel);
    }
    // Turns the failed id into its package:id/name form, for example
    // com.dalteza.fusionapplication:id/statusLabel, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
