/*
 * Wraps the tree inflated from fragment_hid_settings and exposes its thirteen child views as final
 * fields, so callers can reach them without repeated lookups. Every path ends in bind. The two
 * inflate overloads build the tree and hand its root to bind, which resolves each child by id in a
 * fixed order and only then calls the private constructor. The result is either a binding with
 * every field non-null, or a NullPointerException naming the first absent id, with no binding
 * created. Fields are never reassigned, so a binding stays tied to the one tree it was made from.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Holds no state beyond the root and the children found under it. It implements ViewBinding so
 * generic code can ask for the root through getRoot.
 */
public final class FragmentHidSettingsBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton done;

  @NonNull
  public final CustomTextView mobileIdProtection;

  @NonNull
  public final CustomTextView mobileIdProtectionText;

  @NonNull
  public final RelativeLayout mobileIdRow;

  /**
   * There is one CustomSwitchView field for each toggle in the layout, and bind looks each one up
   * separately by its own id.
   */
  @NonNull
  public final CustomSwitchView switchMobileIdProtection;

  @NonNull
  public final CustomSwitchView switchTwistAndGo;

  @NonNull
  public final CustomSwitchView switchUnlockSound;

  @NonNull
  public final CustomSwitchView switchUnlockVibration;

  @NonNull
  public final RelativeLayout twistAndGoRow;

  @NonNull
  public final CustomTextView twistAndGoTitle;

  @NonNull
  public final CustomTextView twistAndGoTitleText;

  @NonNull
  public final CustomTextView unlockSoundTitle;

  @NonNull
  public final CustomTextView unlockVibrateTitle;

  /**
   * Private, so bind is the only way to create a binding. It stores what it is given with no
   * checks and relies on bind having rejected every null.
   */
  private FragmentHidSettingsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton done, @NonNull CustomTextView mobileIdProtection,
      @NonNull CustomTextView mobileIdProtectionText, @NonNull RelativeLayout mobileIdRow,
      @NonNull CustomSwitchView switchMobileIdProtection,
      @NonNull CustomSwitchView switchTwistAndGo, @NonNull CustomSwitchView switchUnlockSound,
      @NonNull CustomSwitchView switchUnlockVibration, @NonNull RelativeLayout twistAndGoRow,
      @NonNull CustomTextView twistAndGoTitle, @NonNull CustomTextView twistAndGoTitleText,
      @NonNull CustomTextView unlockSoundTitle, @NonNull CustomTextView unlockVibrateTitle) {
    this.rootView = rootView;
    this.done = done;
    this.mobileIdProtection = mobileIdProtection;
    this.mobileIdProtectionText = mobileIdProtectionText;
    this.mobileIdRow = mobileIdRow;
    this.switchMobileIdProtection = switchMobileIdProtection;
    this.switchTwistAndGo = switchTwistAndGo;
    this.switchUnlockSound = switchUnlockSound;
    this.switchUnlockVibration = switchUnlockVibration;
    this.twistAndGoRow = twistAndGoRow;
    this.twistAndGoTitle = twistAndGoTitle;
    this.twistAndGoTitleText = twistAndGoTitleText;
    this.unlockSoundTitle = unlockSoundTitle;
    this.unlockVibrateTitle = unlockVibrateTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root then gets no layout params from a
   * container, and the caller must add it to one.
   */
  @NonNull
  public static FragmentHidSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from the parent. The attach step is left to the lines below.
    View root = inflater.inflate(R.layout.fragment_hid_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing-view failure leaves root already added to
    // parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a CustomLinearLayout that
   * holds all thirteen ids.
   */
  @NonNull
  public static FragmentHidSettingsBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the error.
    int id;
    missingId: {
      // Each step writes the id into the outer variable before the lookup, and that order lets the
      // code after the block name the right view. For example, if done is found but
      // mobile_id_protection is not, id still holds R.id.mobile_id_protection when break jumps
      // out.
      id = R.id.done;
      CustomMaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.mobile_id_protection;
      CustomTextView mobileIdProtection = ViewBindings.findChildViewById(rootView, id);
      if (mobileIdProtection == null) {
        break missingId;
      }

      id = R.id.mobile_id_protection_text;
      CustomTextView mobileIdProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (mobileIdProtectionText == null) {
        break missingId;
      }

      id = R.id.mobile_id_row;
      RelativeLayout mobileIdRow = ViewBindings.findChildViewById(rootView, id);
      if (mobileIdRow == null) {
        break missingId;
      }

      id = R.id.switchMobileIdProtection;
      CustomSwitchView switchMobileIdProtection = ViewBindings.findChildViewById(rootView, id);
      if (switchMobileIdProtection == null) {
        break missingId;
      }

      id = R.id.switchTwistAndGo;
      CustomSwitchView switchTwistAndGo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwistAndGo == null) {
        break missingId;
      }

      id = R.id.switchUnlockSound;
      CustomSwitchView switchUnlockSound = ViewBindings.findChildViewById(rootView, id);
      if (switchUnlockSound == null) {
        break missingId;
      }

      id = R.id.switchUnlockVibration;
      CustomSwitchView switchUnlockVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchUnlockVibration == null) {
        break missingId;
      }

      id = R.id.twist_and_go_row;
      RelativeLayout twistAndGoRow = ViewBindings.findChildViewById(rootView, id);
      if (twistAndGoRow == null) {
        break missingId;
      }

      id = R.id.twist_and_go_title;
      CustomTextView twistAndGoTitle = ViewBindings.findChildViewById(rootView, id);
      if (twistAndGoTitle == null) {
        break missingId;
      }

      id = R.id.twist_and_go_title_text;
      CustomTextView twistAndGoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (twistAndGoTitleText == null) {
        break missingId;
      }

      id = R.id.unlock_sound_title;
      CustomTextView unlockSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockSoundTitle == null) {
        break missingId;
      }

      id = R.id.unlock_vibrate_title;
      CustomTextView unlockVibrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockVibrateTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast of rootView happens here, after
      // the child checks.
      return new FragmentHidSettingsBinding((CustomLinearLayout) rootView, done, mobileIdProtection,
          mobileIdProtectionText, mobileIdRow, switchMobileIdProtection, switchTwistAndGo,
          switchUnlockSound, switchUnlockVibration, twistAndGoRow, twistAndGoTitle,
          twistAndGoTitleText, unlockSoundTitle, unlockVibrateTitle);
    }
    // Runs only after a break. It turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
