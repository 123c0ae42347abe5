/*
 * Binds the item_setting_switch layout, pairing a CustomSwitchView with its CustomTextView label
 * under a LinearLayout root. inflate creates the row and optionally attaches it. bind then finds
 * both children by ID and returns them as final fields. If either child is absent, bind throws
 * instead of returning.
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
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSwitchView customSwitch;

  @NonNull
  public final CustomTextView switchLabel;

  /**
   * Only reachable from bind, so neither child field is ever null.
   */
  private ItemSettingSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSwitchView customSwitch, @NonNull CustomTextView switchLabel) {
    this.rootView = rootView;
    this.customSwitch = customSwitch;
    this.switchLabel = switchLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams. Adding to it is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID, which is then reported.
    int id;
    // customSwitch is checked first, so with both children missing the message names customSwitch.
    missingId: {
      id = R.id.customSwitch;
      CustomSwitchView customSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      id = R.id.switchLabel;
      CustomTextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout, and any other root type throws ClassCastException.
      return new ItemSettingSwitchBinding((LinearLayout) rootView, customSwitch, switchLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
