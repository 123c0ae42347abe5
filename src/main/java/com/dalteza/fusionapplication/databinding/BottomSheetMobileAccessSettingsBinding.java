/*
 * Binds a close image and a settings list from the bottom_sheet_mobile_access_settings layout into
 * two public fields. Either inflate overload builds the tree and passes its root to bind, which
 * finds closeBtn and then settingsList by id before calling the private constructor. A missing id
 * ends in a NullPointerException naming it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class BottomSheetMobileAccessSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This class attaches no click listener to closeBtn and no adapter to settingsList; the holder
   * of the binding does that.
   */
  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final CustomRecyclerView settingsList;

  private BottomSheetMobileAccessSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull CustomRecyclerView settingsList) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.settingsList = settingsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMobileAccessSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMobileAccessSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets parent-derived layout params
    // yet is still what gets returned. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_mobile_access_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMobileAccessSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.settingsList;
      CustomRecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // Both views were found by this point. The root is cast last, so a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new BottomSheetMobileAccessSettingsBinding((CoordinatorLayout) rootView, closeBtn,
          settingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
