/*
 * Binds activity_validate_pin. inflate builds the view tree and hands its root to bind, which
 * looks up six child views by their snake_case IDs in a fixed order and stores them in camelCase
 * fields. The first ID that is not found ends the lookup with a NullPointerException naming it, so
 * a returned binding never holds a null view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_validate_pin: the PIN field with its label and layout, the wrong-PIN
 * warning, the continue button and the progress bar.
 */
public final class ActivityValidatePinBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. It is cast rather than looked up, so it is not one of
   * the six child views.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final CustomTextView btnContinue;
  @NonNull
  public final CustomTextView incorrectPinWarning;
  @NonNull
  public final CustomEditText pinEntry;
  @NonNull
  public final CustomTextView pinEntryLabel;
  @NonNull
  public final TextInputLayout pinEntryLayout;
  @NonNull
  public final ProgressBar progressBarBuilding;

  private ActivityValidatePinBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CustomTextView incorrectPinWarning,
      @NonNull CustomEditText pinEntry, @NonNull CustomTextView pinEntryLabel,
      @NonNull TextInputLayout pinEntryLayout, @NonNull ProgressBar progressBarBuilding) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.incorrectPinWarning = incorrectPinWarning;
    this.pinEntry = pinEntry;
    this.pinEntryLabel = pinEntryLabel;
    this.pinEntryLayout = pinEntryLayout;
    this.progressBarBuilding = progressBarBuilding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidatePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens separately below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_validate_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidatePinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs keep the layout's names, such as btn_continue or progressBar_building, and the fields
      // use their camelCase forms.
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      // Each null check jumps straight to the throw below with id still set to this view's ID; for
      // example, a missing pin_entry_label skips the last two lookups.
      if (btnContinue == null) break missingId;
      id = R.id.incorrect_pin_warning;
      CustomTextView incorrectPinWarning = ViewBindings.findChildViewById(rootView, id);
      if (incorrectPinWarning == null) break missingId;
      id = R.id.pin_entry;
      CustomEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) break missingId;
      id = R.id.pin_entry_label;
      CustomTextView pinEntryLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLabel == null) break missingId;
      id = R.id.pin_entry_layout;
      TextInputLayout pinEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLayout == null) break missingId;
      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) break missingId;
      // The root must be a LinearLayout for this cast; any other root throws ClassCastException.
      return new ActivityValidatePinBinding((LinearLayout) rootView, btnContinue,
          incorrectPinWarning, pinEntry, pinEntryLabel, pinEntryLayout, progressBarBuilding);
    }
    // getResourceName gives the full name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
