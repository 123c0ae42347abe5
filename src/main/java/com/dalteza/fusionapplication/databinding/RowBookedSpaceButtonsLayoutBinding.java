/*
 * Wraps a row layout whose root is a RelativeLayout holding three CustomMaterialButton views and
 * one plain View, exposing each as a public final field. Both inflate overloads lead to bind. bind
 * resolves the four children by resource ID in a fixed order and then either builds the binding or
 * throws, naming the first ID it could not find. getRoot returns the same RelativeLayout that bind
 * received, and the fields never change after construction.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowBookedSpaceButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final View centerLine;

  @NonNull
  public final CustomMaterialButton detailsBtn;

  @NonNull
  public final CustomMaterialButton unlockBtn;

  private RowBookedSpaceButtonsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton cancelBtn, @NonNull View centerLine,
      @NonNull CustomMaterialButton detailsBtn, @NonNull CustomMaterialButton unlockBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.centerLine = centerLine;
    this.detailsBtn = detailsBtn;
    this.unlockBtn = unlockBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookedSpaceButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBookedSpaceButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching happens separately below, so bind receives the inflated row
    // root rather than the parent.
    View root = inflater.inflate(R.layout.row_booked_space_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBookedSpaceButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labeled block leaves
    // id naming the missing view. For example, with cancel_btn found but center_line absent, id
    // holds R.id.center_line when the message is built after the block.
    missingId: {
      id = R.id.cancel_btn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.detailsBtn;
      CustomMaterialButton detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.unlockBtn;
      CustomMaterialButton unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. Any other root type fails here
      // with ClassCastException, even after all four children were found.
      return new RowBookedSpaceButtonsLayoutBinding((RelativeLayout) rootView, cancelBtn,
          centerLine, detailsBtn, unlockBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
