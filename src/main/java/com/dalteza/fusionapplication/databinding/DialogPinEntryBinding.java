/*
 * Gives typed access to the views of the dialog_pin_entry layout under a CustomLinearLayout root:
 * title and description text, an error text holder, positive and negative buttons, four PIN input
 * fields and a progress bar. Each inflate overload builds the tree and calls bind. bind resolves
 * the IDs one at a time and constructs the object only when all are found, otherwise throwing with
 * the resource name of the first absent view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for the {@code dialog_pin_entry} layout.
 *
 * <p>Provides direct references to all views with IDs in the layout file.
 */
public final class DialogPinEntryBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomTextView alertDescription;

  @NonNull
  public final CustomTextView alertTitle;

  @NonNull
  public final CustomMaterialButton btnNegative;

  @NonNull
  public final CustomMaterialButton btnPositive;

  @NonNull
  public final CustomTextView errorMsgHolder;

  /**
   * The four PIN fields are declared, and passed to the constructor, in alphabetical order (first,
   * fourth, second, third). Which box a field refers to comes from its name and ID, not from its
   * position in this class.
   */
  @NonNull
  public final CustomEditText pinFirst;

  @NonNull
  public final CustomEditText pinFourth;

  @NonNull
  public final CustomEditText pinSecond;

  @NonNull
  public final CustomEditText pinThird;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * All four PIN fields share CustomEditText and both buttons share CustomMaterialButton. An
   * argument swap here or in bind therefore compiles cleanly yet binds, say, pinSecond to the
   * third box.
   */
  private DialogPinEntryBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomTextView alertDescription, @NonNull CustomTextView alertTitle,
      @NonNull CustomMaterialButton btnNegative, @NonNull CustomMaterialButton btnPositive,
      @NonNull CustomTextView errorMsgHolder, @NonNull CustomEditText pinFirst,
      @NonNull CustomEditText pinFourth, @NonNull CustomEditText pinSecond,
      @NonNull CustomEditText pinThird, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.alertDescription = alertDescription;
    this.alertTitle = alertTitle;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.errorMsgHolder = errorMsgHolder;
    this.pinFirst = pinFirst;
    this.pinFourth = pinFourth;
    this.pinSecond = pinSecond;
    this.pinThird = pinThird;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent. parent
    // still shapes the root's LayoutParams, and attaching happens through addView.
    View root = inflater.inflate(R.layout.dialog_pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.alert_description;
      CustomTextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alert_title;
      CustomTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      CustomMaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      CustomMaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.error_msg_holder;
      CustomTextView errorMsgHolder = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgHolder == null) {
        break missingId;
      }

      // Checked before pin_fourth, pin_second and pin_third, so when pin_first is among several
      // missing PIN boxes, it is the one reported.
      id = R.id.pin_first;
      CustomEditText pinFirst = ViewBindings.findChildViewById(rootView, id);
      if (pinFirst == null) {
        break missingId;
      }

      id = R.id.pin_fourth;
      CustomEditText pinFourth = ViewBindings.findChildViewById(rootView, id);
      if (pinFourth == null) {
        break missingId;
      }

      id = R.id.pin_second;
      CustomEditText pinSecond = ViewBindings.findChildViewById(rootView, id);
      if (pinSecond == null) {
        break missingId;
      }

      id = R.id.pin_third;
      CustomEditText pinThird = ViewBindings.findChildViewById(rootView, id);
      if (pinThird == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CustomLinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new DialogPinEntryBinding((CustomLinearLayout) rootView, alertDescription, alertTitle,
          btnNegative, btnPositive, errorMsgHolder, pinFirst, pinFourth, pinSecond, pinThird,
          progressBar);
    }
    // A missing progress_bar, for example, produces a message ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
