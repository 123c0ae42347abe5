/*
 * Binds the dialog_concierge_qr layout, a LinearLayoutCompat root, to a close button and an
 * ImageView named qrCodeView. inflate builds the tree and delegates to bind. bind looks up
 * closeBtn, then qrCodeView, and constructs the binding only when both exist.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class DialogConciergeQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton closeBtn;

  @NonNull
  public final ImageView qrCodeView;

  private DialogConciergeQrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton closeBtn, @NonNull ImageView qrCodeView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConciergeQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConciergeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, and the root is added afterwards. As a
    // result bind always receives the layout's own root rather than parent, which the inflater
    // would return if it attached.
    View root = inflater.inflate(R.layout.dialog_concierge_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConciergeQrBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the exception.
    int id;
    // With only two lookups, the exception names closeBtn if it is absent, and otherwise
    // qrCodeView.
    missingId: {
      id = R.id.closeBtn;
      CustomMaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      return new DialogConciergeQrBinding((LinearLayoutCompat) rootView, closeBtn, qrCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
