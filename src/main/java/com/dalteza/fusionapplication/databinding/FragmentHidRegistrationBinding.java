/*
 * Binds the registration screen that takes an invitation code to seven typed view fields and a
 * CustomLinearLayout root. inflate builds the layout and passes the root to bind, which resolves
 * the register button, error text, toolbar, image, code field, label and hint by id in a fixed
 * order. Any missing view makes bind throw a NullPointerException naming the first one missing, so
 * each field of a returned binding is non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentHidRegistrationBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its CustomLinearLayout type.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRegister;

  @NonNull
  public final CustomTextView btnRegistrationError;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView doorIv;

  @NonNull
  public final CustomEditText etInvitationCode;

  @NonNull
  public final CustomTextView labelRegistration;

  @NonNull
  public final CustomTextView registrationHint;

  /**
   * Private, so only bind constructs instances, after each view has been found.
   */
  private FragmentHidRegistrationBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnRegister, @NonNull CustomTextView btnRegistrationError,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView doorIv,
      @NonNull CustomEditText etInvitationCode, @NonNull CustomTextView labelRegistration,
      @NonNull CustomTextView registrationHint) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnRegistrationError = btnRegistrationError;
    this.cbreToolbarView = cbreToolbarView;
    this.doorIv = doorIv;
    this.etInvitationCode = etInvitationCode;
    this.labelRegistration = labelRegistration;
    this.registrationHint = registrationHint;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; parent only provides layout params. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_hid_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btn_register;
      CustomMaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // The registration error view is bound as a CustomTextView, not a button class, so any click
      // handling goes through that view type.
      id = R.id.btn_registration_error;
      CustomTextView btnRegistrationError = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationError == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.doorIv;
      ImageView doorIv = ViewBindings.findChildViewById(rootView, id);
      if (doorIv == null) {
        break missingId;
      }

      id = R.id.etInvitationCode;
      CustomEditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.labelRegistration;
      CustomTextView labelRegistration = ViewBindings.findChildViewById(rootView, id);
      if (labelRegistration == null) {
        break missingId;
      }

      id = R.id.registrationHint;
      CustomTextView registrationHint = ViewBindings.findChildViewById(rootView, id);
      if (registrationHint == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CustomLinearLayout, or it throws
      // ClassCastException.
      return new FragmentHidRegistrationBinding((CustomLinearLayout) rootView, btnRegister,
          btnRegistrationError, cbreToolbarView, doorIv, etInvitationCode, labelRegistration,
          registrationHint);
    }
    // Example: if etInvitationCode is missing, id is left at R.id.etInvitationCode. The message
    // ends in id/etInvitationCode, and the label and hint are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
