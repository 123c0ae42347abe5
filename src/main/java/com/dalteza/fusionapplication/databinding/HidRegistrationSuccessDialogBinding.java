/*
 * Binds the hid_registration_success_dialog layout, rooted in a LinearLayout, to two buttons and
 * two text views. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up btnShowCards, btnViewGuide, regSuccessText and regSuccessTitle in that order, and it
 * constructs the binding only when all four are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class HidRegistrationSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnShowCards;

  @NonNull
  public final CustomMaterialButton btnViewGuide;

  @NonNull
  public final CustomTextView regSuccessText;

  @NonNull
  public final CustomTextView regSuccessTitle;

  /**
   * The parameters come in two same-typed pairs, two CustomMaterialButton and two CustomTextView,
   * so swapping either pair compiles but attaches each field to the other view.
   */
  private HidRegistrationSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnShowCards, @NonNull CustomMaterialButton btnViewGuide,
      @NonNull CustomTextView regSuccessText, @NonNull CustomTextView regSuccessTitle) {
    this.rootView = rootView;
    this.btnShowCards = btnShowCards;
    this.btnViewGuide = btnViewGuide;
    this.regSuccessText = regSuccessText;
    this.regSuccessTitle = regSuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HidRegistrationSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HidRegistrationSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, which bind casts to
    // LinearLayout; attaching is done by addView below.
    View root = inflater.inflate(R.layout.hid_registration_success_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HidRegistrationSuccessDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed.
      id = R.id.btnShowCards;
      CustomMaterialButton btnShowCards = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCards == null) {
        break missingId;
      }

      id = R.id.btnViewGuide;
      CustomMaterialButton btnViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnViewGuide == null) {
        break missingId;
      }

      id = R.id.regSuccessText;
      CustomTextView regSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (regSuccessText == null) {
        break missingId;
      }

      id = R.id.regSuccessTitle;
      CustomTextView regSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (regSuccessTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // were found.
      return new HidRegistrationSuccessDialogBinding((LinearLayout) rootView, btnShowCards,
          btnViewGuide, regSuccessText, regSuccessTitle);
    }
    // Reports only the first missing id: if btnViewGuide and regSuccessTitle are both absent, the
    // message names btnViewGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
