/*
 * Binds an access-mode settings layout rooted in a LinearLayout. It holds a description text, a
 * MaterialButtonToggleGroup with three CustomMaterialButtons, and two options, each made of a
 * LinearLayout, a label and a CustomRadioButton. The inflate overloads build a detached tree and
 * pass its root to bind, which resolves all eleven children from that root before the private
 * constructor runs. The binding only holds references; toggle selection, radio checking and any
 * link between an option row and its radio are left to the caller.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ViewGallagherAccessModeBinding implements ViewBinding {
  /**
   * Set from the view handed to bind after a cast to LinearLayout, and returned by getRoot with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView accessModeDescription;

  /**
   * The toggle group and the three buttons are each looked up from the root, not from the group,
   * so each field is found whatever the nesting.
   */
  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final CustomMaterialButton foregroundBtn;

  @NonNull
  public final CustomMaterialButton handsFreeBtn;

  /**
   * The two option rows, their labels and their radios are separate fields, and the binding does
   * nothing to tie a row to its label or radio.
   */
  @NonNull
  public final LinearLayout lightOption;

  @NonNull
  public final CustomTextView lightOptionLabel;

  @NonNull
  public final CustomRadioButton lightOptionRadio;

  @NonNull
  public final LinearLayout normalOption;

  @NonNull
  public final CustomTextView normalOptionLabel;

  @NonNull
  public final CustomRadioButton normalOptionRadio;

  @NonNull
  public final CustomMaterialButton screenOnBtn;

  /**
   * Private, with its eleven child parameters in the same alphabetical order as the lookups in
   * bind. Adding a view means changing the field list, this signature, the constructor call and
   * the lookup sequence together.
   */
  private ViewGallagherAccessModeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView accessModeDescription,
      @NonNull MaterialButtonToggleGroup buttonGroup,
      @NonNull CustomMaterialButton foregroundBtn,
      @NonNull CustomMaterialButton handsFreeBtn,
      @NonNull LinearLayout lightOption,
      @NonNull CustomTextView lightOptionLabel,
      @NonNull CustomRadioButton lightOptionRadio,
      @NonNull LinearLayout normalOption,
      @NonNull CustomTextView normalOptionLabel,
      @NonNull CustomRadioButton normalOptionRadio,
      @NonNull CustomMaterialButton screenOnBtn) {
    this.rootView = rootView;
    this.accessModeDescription = accessModeDescription;
    this.buttonGroup = buttonGroup;
    this.foregroundBtn = foregroundBtn;
    this.handsFreeBtn = handsFreeBtn;
    this.lightOption = lightOption;
    this.lightOptionLabel = lightOptionLabel;
    this.lightOptionRadio = lightOptionRadio;
    this.normalOption = normalOption;
    this.normalOptionLabel = normalOptionLabel;
    this.normalOptionRadio = normalOptionRadio;
    this.screenOnBtn = screenOnBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallagherAccessModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is not attached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallagherAccessModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which is the view bind needs;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_gallagher_access_mode, parent, false);
    // When true, this requires a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallagherAccessModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Eleven lookups run in alphabetical order of ID name, each setting id first, and the first
    // null breaks out with id naming that view. If lightOptionRadio and screenOnBtn were both
    // absent, the break happens at lightOptionRadio and the later checks never run.
    missingId: {
      id = R.id.accessModeDescription;
      CustomTextView accessModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (accessModeDescription == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      MaterialButtonToggleGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.foregroundBtn;
      CustomMaterialButton foregroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (foregroundBtn == null) {
        break missingId;
      }

      id = R.id.handsFreeBtn;
      CustomMaterialButton handsFreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (handsFreeBtn == null) {
        break missingId;
      }

      // Each row, label and radio is checked on its own, so a row that is present without its
      // radio still fails at the radio's lookup.
      id = R.id.lightOption;
      LinearLayout lightOption = ViewBindings.findChildViewById(rootView, id);
      if (lightOption == null) {
        break missingId;
      }

      id = R.id.lightOptionLabel;
      CustomTextView lightOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (lightOptionLabel == null) {
        break missingId;
      }

      id = R.id.lightOptionRadio;
      CustomRadioButton lightOptionRadio = ViewBindings.findChildViewById(rootView, id);
      if (lightOptionRadio == null) {
        break missingId;
      }

      id = R.id.normalOption;
      LinearLayout normalOption = ViewBindings.findChildViewById(rootView, id);
      if (normalOption == null) {
        break missingId;
      }

      id = R.id.normalOptionLabel;
      CustomTextView normalOptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (normalOptionLabel == null) {
        break missingId;
      }

      id = R.id.normalOptionRadio;
      CustomRadioButton normalOptionRadio = ViewBindings.findChildViewById(rootView, id);
      if (normalOptionRadio == null) {
        break missingId;
      }

      id = R.id.screenOnBtn;
      CustomMaterialButton screenOnBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenOnBtn == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded. The root cast then throws ClassCastException
      // for a root that is not a LinearLayout, which is a different failure from the missing-view
      // exception.
      return new ViewGallagherAccessModeBinding((LinearLayout) rootView, accessModeDescription,
          buttonGroup, foregroundBtn, handsFreeBtn, lightOption, lightOptionLabel, lightOptionRadio,
          normalOption, normalOptionLabel, normalOptionRadio, screenOnBtn);
    }
    // Turns the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
