/*
 * Binds the hid_new_registration_dialog layout, rooted in a FrameLayout, to eight typed children.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up each child by
 * id in a fixed order, and on the first null it jumps out of the labeled block to throw a
 * NullPointerException naming that id. Only a full set of lookups reaches the private constructor,
 * so every public field of an instance is non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class HidNewRegistrationDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names are camelCase even where the layout ids are snake_case (btn_new_registration,
   * btn_registration_error, ll_outer), so these fields do not share their ids' spelling.
   */
  @NonNull
  public final CustomMaterialButton btnNewRegistration;

  /**
   * Despite its prefix, this field is typed CustomTextView, not a button type.
   */
  @NonNull
  public final CustomTextView btnRegistrationError;

  @NonNull
  public final CustomEditText etInvitationCode;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llOuter;

  /**
   * Typed RelativeLayout, unlike llOuter, which is a LinearLayout. A change of either view's class
   * in the layout must be matched here and in bind, or the lookup cast fails.
   */
  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final CustomTextView regNewSuccessText;

  @NonNull
  public final CustomTextView regNewSuccessTitle;

  /**
   * Only bind calls this constructor. Three parameters are CustomTextView, so transposing
   * btnRegistrationError, regNewSuccessText and regNewSuccessTitle would compile but bind the
   * wrong views.
   */
  private HidNewRegistrationDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton btnNewRegistration,
      @NonNull CustomTextView btnRegistrationError, @NonNull CustomEditText etInvitationCode,
      @NonNull ImageView imgClose, @NonNull LinearLayout llOuter, @NonNull RelativeLayout llTop,
      @NonNull CustomTextView regNewSuccessText, @NonNull CustomTextView regNewSuccessTitle) {
    this.rootView = rootView;
    this.btnNewRegistration = btnNewRegistration;
    this.btnRegistrationError = btnRegistrationError;
    this.etInvitationCode = etInvitationCode;
    this.imgClose = imgClose;
    this.llOuter = llOuter;
    this.llTop = llTop;
    this.regNewSuccessText = regNewSuccessText;
    this.regNewSuccessTitle = regNewSuccessTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HidNewRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HidNewRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is the layout's FrameLayout root and not
    // parent; attaching, if requested, follows.
    View root = inflater.inflate(R.layout.hid_new_registration_dialog, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static HidNewRegistrationDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is set before each one. If btn_new_registration
      // and imgClose are both absent, the exception names btn_new_registration.
      id = R.id.btn_new_registration;
      CustomMaterialButton btnNewRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnNewRegistration == null) {
        break missingId;
      }

      id = R.id.btn_registration_error;
      CustomTextView btnRegistrationError = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationError == null) {
        break missingId;
      }

      id = R.id.etInvitationCode;
      // The generic lookup result is cast to CustomEditText here, so a plain EditText under this
      // id throws ClassCastException.
      CustomEditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_outer;
      LinearLayout llOuter = ViewBindings.findChildViewById(rootView, id);
      if (llOuter == null) {
        break missingId;
      }

      id = R.id.llTop;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.regNewSuccessText;
      CustomTextView regNewSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (regNewSuccessText == null) {
        break missingId;
      }

      id = R.id.regNewSuccessTitle;
      CustomTextView regNewSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (regNewSuccessTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all eight lookups succeed.
      return new HidNewRegistrationDialogBinding((FrameLayout) rootView, btnNewRegistration,
          btnRegistrationError, etInvitationCode, imgClose, llOuter, llTop, regNewSuccessText,
          regNewSuccessTitle);
    }
    // Builds the exception text from the failing id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
