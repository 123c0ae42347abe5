/*
 * Binds the registration screen's layout to ten typed view fields plus its LinearLayout root. The
 * inflate overloads create the tree and hand the root to bind, which resolves every field by id in
 * one fixed sequence. bind stops at the first view it cannot find and reports that id in a
 * NullPointerException, so a returned binding never holds a null field. Callers then work with
 * views such as the PIN entry field and the two buttons through these public fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class FragmentGallagherRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, so rootView.getRoot() is
   * the view a fragment would display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView btnOpenSettings;

  @NonNull
  public final CustomMaterialButton btnRegisterAccess;

  @NonNull
  public final CustomMaterialButton btnTroubleRegistering;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomEditText etPinEntry;

  @NonNull
  public final ImageView dallanexDoor;

  @NonNull
  public final LinearLayout lockScreenWarning;

  @NonNull
  public final CustomTextView phoneExplanation;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final InfoLabelView warningLabelView;

  /**
   * Private, so the only way to get an instance is through bind, which checks each argument first.
   */
  private FragmentGallagherRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView btnOpenSettings, @NonNull CustomMaterialButton btnRegisterAccess,
      @NonNull CustomMaterialButton btnTroubleRegistering, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomEditText etPinEntry, @NonNull ImageView dallanexDoor,
      @NonNull LinearLayout lockScreenWarning, @NonNull CustomTextView phoneExplanation,
      @NonNull NestedScrollView scrollView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.btnOpenSettings = btnOpenSettings;
    this.btnRegisterAccess = btnRegisterAccess;
    this.btnTroubleRegistering = btnTroubleRegistering;
    this.cbreToolbarView = cbreToolbarView;
    this.etPinEntry = etPinEntry;
    this.dallanexDoor = dallanexDoor;
    this.lockScreenWarning = lockScreenWarning;
    this.phoneExplanation = phoneExplanation;
    this.scrollView = scrollView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallagherRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, so the root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallagherRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // happens separately through addView. That requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_gallagher_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallagherRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Lookups run strictly in this order. The first missing view ends the block, so when several
      // are absent only the earliest in this sequence is named.
      id = R.id.btnOpenSettings;
      CustomTextView btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.btnRegisterAccess;
      CustomMaterialButton btnRegisterAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterAccess == null) {
        break missingId;
      }

      id = R.id.btnTroubleRegistering;
      CustomMaterialButton btnTroubleRegistering = ViewBindings.findChildViewById(rootView, id);
      if (btnTroubleRegistering == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.etPinEntry;
      CustomEditText etPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etPinEntry == null) {
        break missingId;
      }

      id = R.id.dallanexDoor;
      ImageView dallanexDoor = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDoor == null) {
        break missingId;
      }

      id = R.id.lockScreenWarning;
      // The lock-screen warning is bound as a plain LinearLayout, so a layout that declares it
      // with an unrelated view class would fail the assignment.
      LinearLayout lockScreenWarning = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenWarning == null) {
        break missingId;
      }

      id = R.id.phoneExplanation;
      CustomTextView phoneExplanation = ViewBindings.findChildViewById(rootView, id);
      if (phoneExplanation == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a different root class throws
      // ClassCastException here rather than the NullPointerException below.
      return new FragmentGallagherRegisterBinding((LinearLayout) rootView, btnOpenSettings,
          btnRegisterAccess, btnTroubleRegistering, cbreToolbarView, etPinEntry, dallanexDoor,
          lockScreenWarning, phoneExplanation, scrollView, warningLabelView);
    }
    // Example: if only etPinEntry is missing, the first four lookups succeed and id is left at
    // R.id.etPinEntry. The thrown message then ends in id/etPinEntry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
