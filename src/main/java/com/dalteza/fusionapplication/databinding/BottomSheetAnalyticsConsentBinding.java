/*
 * Binds the analytics consent bottom sheet, a LinearLayoutCompat root with an allow and a deny
 * CustomMaterialButton, to typed fields. inflate creates the tree and delegates to bind. bind
 * requires both buttons and otherwise throws NullPointerException naming the first one not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class BottomSheetAnalyticsConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton allowBtn;

  @NonNull
  public final CustomMaterialButton denyBtn;

  private BottomSheetAnalyticsConsentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton allowBtn, @NonNull CustomMaterialButton denyBtn) {
    this.rootView = rootView;
    this.allowBtn = allowBtn;
    this.denyBtn = denyBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAnalyticsConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAnalyticsConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_analytics_consent, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAnalyticsConsentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // allowBtn is searched before denyBtn, so if both are absent only allowBtn's id appears in
      // the message.
      id = R.id.allowBtn;
      CustomMaterialButton allowBtn = ViewBindings.findChildViewById(rootView, id);
      if (allowBtn == null) {
        break missingId;
      }

      id = R.id.denyBtn;
      CustomMaterialButton denyBtn = ViewBindings.findChildViewById(rootView, id);
      if (denyBtn == null) {
        break missingId;
      }

      return new BottomSheetAnalyticsConsentBinding((LinearLayoutCompat) rootView, allowBtn,
          denyBtn);
    }
    // getResourceName yields the full resource name for id, and that name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
