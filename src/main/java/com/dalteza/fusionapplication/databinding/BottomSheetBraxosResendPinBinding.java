/*
 * Binds the resend-pin bottom sheet, a CoordinatorLayout root with a caption CustomTextView and
 * two CustomMaterialButtons, to typed fields. Either inflate overload builds the tree and hands it
 * to bind. bind looks up the three children in order and constructs the binding only if all are
 * present. When one is missing, bind throws NullPointerException with that view's resource name,
 * so callers never receive a partly filled binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetBraxosResendPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView resendPinCaption;

  @NonNull
  public final CustomMaterialButton resendPinChangePhoneNumber;

  @NonNull
  public final CustomMaterialButton resendPinResend;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, and both have
   * already checked every view.
   */
  private BottomSheetBraxosResendPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView resendPinCaption,
      @NonNull CustomMaterialButton resendPinChangePhoneNumber,
      @NonNull CustomMaterialButton resendPinResend) {
    this.rootView = rootView;
    this.resendPinCaption = resendPinCaption;
    this.resendPinChangePhoneNumber = resendPinChangePhoneNumber;
    this.resendPinResend = resendPinResend;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBraxosResendPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBraxosResendPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_braxos_resend_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBraxosResendPinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Fields use camelCase while the ids keep their snake_case layout names; for example,
      // resendPinCaption comes from R.id.resend_pin_caption.
      id = R.id.resend_pin_caption;
      CustomTextView resendPinCaption = ViewBindings.findChildViewById(rootView, id);
      if (resendPinCaption == null) {
        break missingId;
      }

      id = R.id.resend_pin_change_phone_number;
      CustomMaterialButton resendPinChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (resendPinChangePhoneNumber == null) {
        break missingId;
      }

      // Last lookup; reaching it means the caption and the change-number button were found, so a
      // missing resend button on its own produces a message naming R.id.resend_pin_resend.
      id = R.id.resend_pin_resend;
      CustomMaterialButton resendPinResend = ViewBindings.findChildViewById(rootView, id);
      if (resendPinResend == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout without a type check, so any other root type fails
      // with ClassCastException.
      return new BottomSheetBraxosResendPinBinding((CoordinatorLayout) rootView, resendPinCaption,
          resendPinChangePhoneNumber, resendPinResend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
