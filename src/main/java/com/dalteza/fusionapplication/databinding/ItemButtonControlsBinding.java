/*
 * Binds the item_button_controls layout to two CustomMaterialButton children under a LinearLayout
 * root. Either inflate overload produces the tree and calls bind, which finds both buttons by id.
 * bind throws a NullPointerException carrying the resource name of whichever button is missing
 * first.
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

public final class ItemButtonControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContactSupport;

  @NonNull
  public final CustomMaterialButton btnRegisterAccess;

  private ItemButtonControlsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContactSupport,
      @NonNull CustomMaterialButton btnRegisterAccess) {
    this.rootView = rootView;
    this.btnContactSupport = btnContactSupport;
    this.btnRegisterAccess = btnRegisterAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. parent only provides layout params, and addView below
    // handles attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_button_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonControlsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first absent button. Because id is updated before each
    // lookup, its value at the break identifies that button: a missing btnRegisterAccess leaves id
    // equal to R.id.btnRegisterAccess.
    missingId: {
      id = R.id.btnContactSupport;
      CustomMaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btnRegisterAccess;
      CustomMaterialButton btnRegisterAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterAccess == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. The root cast throws ClassCastException if
      // the tree's top view is not a LinearLayout.
      return new ItemButtonControlsBinding((LinearLayout) rootView, btnContactSupport,
          btnRegisterAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
