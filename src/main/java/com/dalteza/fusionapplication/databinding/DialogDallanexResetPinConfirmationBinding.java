/*
 * Holds the views of the dialog_dallanex_reset_pin_confirmation layout, LinearLayout root
 * included, so callers reach each child without searching. inflate creates the tree and optionally
 * attaches it. bind then locates each child by ID in declaration order and constructs the binding.
 * bind fails fast on the first child it cannot find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binding for dialog_dallanex_reset_pin_confirmation: btnCancel, btnResetPin, the cvInvalidPIN card,
 * a progress bar and txtErrorNotification.
 */
public final class DialogDallanexResetPinConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomMaterialButton btnResetPin;

  @NonNull
  public final CardView cvInvalidPIN;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView txtErrorNotification;

  /**
   * Fields are final and assigned once here, so a binding always refers to the same view objects
   * as the tree it was built from.
   */
  private DialogDallanexResetPinConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomMaterialButton btnResetPin,
      @NonNull CardView cvInvalidPIN, @NonNull ProgressBar progressBar,
      @NonNull CustomTextView txtErrorNotification) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnResetPin = btnResetPin;
    this.cvInvalidPIN = cvInvalidPIN;
    this.progressBar = progressBar;
    this.txtErrorNotification = txtErrorNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDallanexResetPinConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached, with no parent
    // layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDallanexResetPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dallanex_reset_pin_confirmation, parent, false);
    // parent is marked @Nullable, but this branch dereferences it, so attachToParent true requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDallanexResetPinConfirmationBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the exception.
    int id;
    // For example, a layout lacking progressBar passes the first three lookups and breaks at the
    // fourth with id equal to R.id.progressBar. The exception then names progressBar, and
    // txtErrorNotification is never searched.
    missingId: {
      id = R.id.btnCancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      CustomMaterialButton btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      id = R.id.cvInvalidPIN;
      CardView cvInvalidPIN = ViewBindings.findChildViewById(rootView, id);
      if (cvInvalidPIN == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtErrorNotification;
      CustomTextView txtErrorNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorNotification == null) {
        break missingId;
      }

      // All five children exist at this point. The root is cast to LinearLayout, which is the type
      // the layout's root must have.
      return new DialogDallanexResetPinConfirmationBinding((LinearLayout) rootView, btnCancel,
          btnResetPin, cvInvalidPIN, progressBar, txtErrorNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
