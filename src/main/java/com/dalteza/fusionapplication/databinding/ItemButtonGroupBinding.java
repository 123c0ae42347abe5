/*
 * Binds the item_button_group layout, whose MaterialButtonToggleGroup root is also exposed as
 * buttonGroup, to its three CustomMaterialButton children. The inflate overloads build the tree
 * and delegate to bind. bind casts the root first and then resolves each button by id. Any missing
 * button aborts binding with a NullPointerException naming its id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ItemButtonGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialButtonToggleGroup rootView;

  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final CustomMaterialButton buttonLow;

  @NonNull
  public final CustomMaterialButton buttonNormal;

  @NonNull
  public final CustomMaterialButton buttonVeryLow;

  private ItemButtonGroupBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButtonToggleGroup buttonGroup, @NonNull CustomMaterialButton buttonLow,
      @NonNull CustomMaterialButton buttonNormal, @NonNull CustomMaterialButton buttonVeryLow) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.buttonLow = buttonLow;
    this.buttonNormal = buttonNormal;
    this.buttonVeryLow = buttonVeryLow;
  }

  @Override
  @NonNull
  public MaterialButtonToggleGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonGroupBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
    // rather than a missing-id error. buttonGroup and getRoot() refer to the same object.
    MaterialButtonToggleGroup buttonGroup = (MaterialButtonToggleGroup) rootView;

    int id;
    // The buttons are checked in the order buttonLow, buttonNormal, buttonVeryLow. For example,
    // with only buttonNormal missing, buttonLow is found, the block breaks with id set to
    // R.id.buttonNormal, and buttonVeryLow is never looked up.
    missingId: {
      id = R.id.buttonLow;
      CustomMaterialButton buttonLow = ViewBindings.findChildViewById(rootView, id);
      if (buttonLow == null) {
        break missingId;
      }

      id = R.id.buttonNormal;
      CustomMaterialButton buttonNormal = ViewBindings.findChildViewById(rootView, id);
      if (buttonNormal == null) {
        break missingId;
      }

      id = R.id.buttonVeryLow;
      CustomMaterialButton buttonVeryLow = ViewBindings.findChildViewById(rootView, id);
      if (buttonVeryLow == null) {
        break missingId;
      }

      // The root is cast a second time here for the constructor. Since the earlier cast already
      // succeeded, this one cannot fail.
      return new ItemButtonGroupBinding((MaterialButtonToggleGroup) rootView, buttonGroup,
          buttonLow, buttonNormal, buttonVeryLow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
