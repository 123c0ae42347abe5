/*
 * Wraps the inflated set-new-PIN layout so callers get typed, non-null references to its two PIN
 * entry fields, their TextInputLayout wrappers, labels, error text, submit button, toolbar and
 * containers. inflate always inflates detached, optionally attaches the root to the given parent,
 * then hands the root to bind. bind resolves the thirteen ids one at a time in a fixed order. It
 * either constructs the binding with all of them or throws for the first id that is absent, so a
 * partly filled binding never exists.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed handles to the views of fragment_dallanex_set_new_pin. Thirteen child views are required,
 * and bind fails unless all of them are present under the root.
 */
public final class FragmentDallanexSetNewPinBinding implements ViewBinding {
  /**
   * The root is private, and getRoot returns it typed as CustomRelativeLayout.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRegister;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView confirmPin;

  /**
   * Each PIN input appears twice: as a TextInputLayout in confirmPinLayout and pinEntryLayout, and
   * as a TextInputEditText in etConfirmPinEntry and etPinEntry.
   */
  @NonNull
  public final TextInputLayout confirmPinLayout;

  @NonNull
  public final CustomTextView errorMessage;

  @NonNull
  public final TextInputEditText etConfirmPinEntry;

  @NonNull
  public final TextInputEditText etPinEntry;

  @NonNull
  public final CustomTextView newPin;

  @NonNull
  public final CustomTextView newPinTitle;

  @NonNull
  public final TextInputLayout pinEntryLayout;

  @NonNull
  public final CustomTextView pinVerificationDescription;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * bind treats the NestedScrollView and relativeLayout containers as required, just as strictly
   * as the input fields, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentDallanexSetNewPinBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnRegister, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView confirmPin, @NonNull TextInputLayout confirmPinLayout,
      @NonNull CustomTextView errorMessage, @NonNull TextInputEditText etConfirmPinEntry,
      @NonNull TextInputEditText etPinEntry, @NonNull CustomTextView newPin,
      @NonNull CustomTextView newPinTitle, @NonNull TextInputLayout pinEntryLayout,
      @NonNull CustomTextView pinVerificationDescription, @NonNull RelativeLayout relativeLayout,
      @NonNull NestedScrollView scrollView) {
    // These are plain assignments. Every argument has already been null-checked by bind, the only
    // caller of this private constructor.
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbreToolbarView = cbreToolbarView;
    this.confirmPin = confirmPin;
    this.confirmPinLayout = confirmPinLayout;
    this.errorMessage = errorMessage;
    this.etConfirmPinEntry = etConfirmPinEntry;
    this.etPinEntry = etPinEntry;
    this.newPin = newPin;
    this.newPinTitle = newPinTitle;
    this.pinEntryLayout = pinEntryLayout;
    this.pinVerificationDescription = pinVerificationDescription;
    this.relativeLayout = relativeLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDallanexSetNewPinBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, so the caller must add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDallanexSetNewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is always the layout root, which bind needs; the
    // parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dallanex_set_new_pin, parent, false);
    if (attachToParent) {
      // The root is attached manually after inflation, and parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDallanexSetNewPinBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, with id
    // still holding the failing resource id.
    missingId: {
      id = R.id.btnRegister;
      CustomMaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.confirmPin;
      CustomTextView confirmPin = ViewBindings.findChildViewById(rootView, id);
      if (confirmPin == null) {
        break missingId;
      }

      id = R.id.confirmPinLayout;
      TextInputLayout confirmPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinLayout == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      CustomTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.etConfirmPinEntry;
      TextInputEditText etConfirmPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPinEntry == null) {
        break missingId;
      }

      id = R.id.etPinEntry;
      TextInputEditText etPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etPinEntry == null) {
        break missingId;
      }

      // The id here is new_pin while the field is newPin, so searching the code for one spelling
      // will not find the other.
      id = R.id.new_pin;
      CustomTextView newPin = ViewBindings.findChildViewById(rootView, id);
      if (newPin == null) {
        break missingId;
      }

      id = R.id.newPinTitle;
      CustomTextView newPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (newPinTitle == null) {
        break missingId;
      }

      id = R.id.pinEntryLayout;
      TextInputLayout pinEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLayout == null) {
        break missingId;
      }

      id = R.id.pinVerificationDescription;
      CustomTextView pinVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinVerificationDescription == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This is reached only after all thirteen lookups returned non-null, and the cast requires
      // the inflated root to be a CustomRelativeLayout.
      return new FragmentDallanexSetNewPinBinding((CustomRelativeLayout) rootView, btnRegister,
          cbreToolbarView, confirmPin, confirmPinLayout, errorMessage, etConfirmPinEntry, etPinEntry,
          newPin, newPinTitle, pinEntryLayout, pinVerificationDescription, relativeLayout,
          scrollView);
    }
    // Checks run in declaration order, so if both errorMessage and scrollView were absent, the
    // message would name only errorMessage's id, because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
