/*
 * Gives typed access to the nine child views of the dialog_dallanex_pin_unlock layout: two
 * buttons, an ImageView, a TextInputLayout, a TextInputEditText, a LinearLayout and three
 * CustomTextViews. The inflate overloads inflate the layout without attaching it and pass the root
 * to bind. bind resolves the nine IDs in a fixed order and calls the private constructor only when
 * all are present. A binding therefore either holds every view or is never created.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for dialog_dallanex_pin_unlock, with nine required child views under a RelativeLayout
 * root. errorMessage is a LinearLayout and tvErrorMsg is a separate CustomTextView, so they are
 * two distinct views.
 */
public final class DialogDallanexPinUnlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnForgotPin;

  @NonNull
  public final CustomMaterialButton btnUnlock;

  @NonNull
  public final LinearLayout errorMessage;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText pinEditText;

  @NonNull
  public final CustomTextView tvErrorMsg;

  @NonNull
  public final CustomTextView unlockDescription;

  @NonNull
  public final CustomTextView unlockTitle;

  /**
   * The constructor is private, so instances come only from bind. Its parameters follow the same
   * alphabetical order as the lookups in bind, and the two must stay aligned when a view is added.
   */
  private DialogDallanexPinUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnForgotPin, @NonNull CustomMaterialButton btnUnlock,
      @NonNull LinearLayout errorMessage, @NonNull ImageView imgClose,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText pinEditText,
      @NonNull CustomTextView tvErrorMsg, @NonNull CustomTextView unlockDescription,
      @NonNull CustomTextView unlockTitle) {
    this.rootView = rootView;
    this.btnForgotPin = btnForgotPin;
    this.btnUnlock = btnUnlock;
    this.errorMessage = errorMessage;
    this.imgClose = imgClose;
    this.passwordLayout = passwordLayout;
    this.pinEditText = pinEditText;
    this.tvErrorMsg = tvErrorMsg;
    this.unlockDescription = unlockDescription;
    this.unlockTitle = unlockTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDallanexPinUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // This form suits callers that place the root themselves, since it neither attaches the root
    // nor uses a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDallanexPinUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the root's layout attributes for that
    // parent without adding it. This way the explicit addView below happens at most once.
    View root = inflater.inflate(R.layout.dialog_dallanex_pin_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDallanexPinUnlockBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the exception.
    int id;
    // The nine lookups run in order, and a missing view skips the rest. If both imgClose and
    // tvErrorMsg were absent, the message would name only imgClose, the earlier of the two.
    missingId: {
      id = R.id.btnForgotPin;
      CustomMaterialButton btnForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPin == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CustomMaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      LinearLayout errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.pinEditText;
      TextInputEditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      CustomTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.unlockDescription;
      CustomTextView unlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (unlockDescription == null) {
        break missingId;
      }

      id = R.id.unlockTitle;
      CustomTextView unlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new DialogDallanexPinUnlockBinding((RelativeLayout) rootView, btnForgotPin, btnUnlock,
          errorMessage, imgClose, passwordLayout, pinEditText, tvErrorMsg, unlockDescription,
          unlockTitle);
    }
    // The resource name is fetched only on the failure path, so a successful bind does no string
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
