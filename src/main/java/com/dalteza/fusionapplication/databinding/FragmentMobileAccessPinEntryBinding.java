/*
 * Binds the PIN entry screen's layout views to typed final fields, so callers use the fields
 * instead of looking views up by id. Callers get an instance in one of two ways: an inflate
 * overload inflates the layout and hands the new root to bind, or bind is called directly on a
 * view tree that is already inflated. bind must find all fourteen required child views before the
 * private constructor stores them. Because of that, a binding that exists never has a null field.
 * getRoot returns the same top-level view that bind searched.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMobileAccessPinEntryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so the root can't be reassigned or swapped after
   * construction.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CardView cvDeviceRegistrationNote;

  @NonNull
  public final CardView cvInvalidPIN;

  @NonNull
  public final CustomEditText etPinEntry;

  @NonNull
  public final TextInputLayout pinEntryLayout;

  @NonNull
  public final CustomTextView pinText;

  @NonNull
  public final CustomTextView pinVerification;

  @NonNull
  public final CustomTextView pinVerificationDescription;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CustomTextView tvWarningHeader;

  @NonNull
  public final CustomTextView tvWarningText;

  @NonNull
  public final CustomTextView txtErrorNotification;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without null
   * checks because bind has already rejected any missing view.
   */
  private FragmentMobileAccessPinEntryBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomMaterialButton btnContinue,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CardView cvDeviceRegistrationNote,
      @NonNull CardView cvInvalidPIN, @NonNull CustomEditText etPinEntry,
      @NonNull TextInputLayout pinEntryLayout, @NonNull CustomTextView pinText,
      @NonNull CustomTextView pinVerification, @NonNull CustomTextView pinVerificationDescription,
      @NonNull RelativeLayout relativeLayout, @NonNull CustomTextView tvWarningHeader,
      @NonNull CustomTextView tvWarningText, @NonNull CustomTextView txtErrorNotification) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.cbreToolbarView = cbreToolbarView;
    this.cvDeviceRegistrationNote = cvDeviceRegistrationNote;
    this.cvInvalidPIN = cvInvalidPIN;
    this.etPinEntry = etPinEntry;
    this.pinEntryLayout = pinEntryLayout;
    this.pinText = pinText;
    this.pinVerification = pinVerification;
    this.pinVerificationDescription = pinVerificationDescription;
    this.relativeLayout = relativeLayout;
    this.tvWarningHeader = tvWarningHeader;
    this.tvWarningText = tvWarningText;
    this.txtErrorNotification = txtErrorNotification;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessPinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false means the root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessPinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching through it would make inflate return
    // the parent rather than the layout root, and bind needs the layout root. The parent, when
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mobile_access_pin_entry, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated and pre-inflated views pass through the
    // same required-view checks.
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAccessPinEntryBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches; that null is what triggers the break.
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvDeviceRegistrationNote;
      CardView cvDeviceRegistrationNote = ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceRegistrationNote == null) {
        break missingId;
      }

      id = R.id.cvInvalidPIN;
      CardView cvInvalidPIN = ViewBindings.findChildViewById(rootView, id);
      if (cvInvalidPIN == null) {
        break missingId;
      }

      id = R.id.etPinEntry;
      CustomEditText etPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etPinEntry == null) {
        break missingId;
      }

      id = R.id.pinEntryLayout;
      TextInputLayout pinEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLayout == null) {
        break missingId;
      }

      id = R.id.pinText;
      CustomTextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.pinVerification;
      CustomTextView pinVerification = ViewBindings.findChildViewById(rootView, id);
      if (pinVerification == null) {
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

      id = R.id.tvWarningHeader;
      CustomTextView tvWarningHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningHeader == null) {
        break missingId;
      }

      id = R.id.tvWarningText;
      CustomTextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      id = R.id.txtErrorNotification;
      CustomTextView txtErrorNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorNotification == null) {
        break missingId;
      }

      // The ids are checked but the root's type is not, so a root that is not a
      // CustomRelativeLayout fails this cast with ClassCastException.
      return new FragmentMobileAccessPinEntryBinding((CustomRelativeLayout) rootView, btnCancel,
          btnContinue, cbreToolbarView, cvDeviceRegistrationNote, cvInvalidPIN, etPinEntry,
          pinEntryLayout, pinText, pinVerification, pinVerificationDescription, relativeLayout,
          tvWarningHeader, tvWarningText, txtErrorNotification);
    }
    // Reached only through a break, so id holds the first id that failed. For example, if
    // btnCancel and btnContinue exist but cbre_toolbar_view does not, id is R.id.cbre_toolbar_view
    // and no later view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block; the message is the
    // fixed prefix followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
