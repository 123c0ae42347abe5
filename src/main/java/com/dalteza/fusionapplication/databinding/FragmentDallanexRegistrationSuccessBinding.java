/*
 * Wraps an inflated success-screen layout in an object whose fields point at its five required
 * child views. Both inflate overloads lead into bind, which looks up each child by id in a fixed
 * order. It then casts the root to CustomRelativeLayout and builds the instance, or throws an
 * exception naming the first id it could not find. Instances are immutable once built, so callers
 * use the fields and getRoot with no further setup.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

/**
 * Typed handles to the views of fragment_dallanex_registration_success. Every public field is
 * non-null, because bind never builds an instance while one of them is missing.
 */
public final class FragmentDallanexRegistrationSuccessBinding implements ViewBinding {
  /**
   * The layout root is private and is exposed through getRoot with its concrete
   * CustomRelativeLayout type rather than as a plain View.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnStartUsing;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final InfoLabelView cvDeviceRegistrationNote;

  @NonNull
  public final CustomTextView descriptionTitle;

  @NonNull
  public final CustomTextView pinVerificationDescription;

  private FragmentDallanexRegistrationSuccessBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnStartUsing, @NonNull CbreToolbar cbreToolbarView,
      @NonNull InfoLabelView cvDeviceRegistrationNote, @NonNull CustomTextView descriptionTitle,
      @NonNull CustomTextView pinVerificationDescription) {
    this.rootView = rootView;
    this.btnStartUsing = btnStartUsing;
    this.cbreToolbarView = cbreToolbarView;
    this.cvDeviceRegistrationNote = cvDeviceRegistrationNote;
    this.descriptionTitle = descriptionTitle;
    this.pinVerificationDescription = pinVerificationDescription;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    // Returns the same root instance that was passed to bind, so whatever the caller attaches or
    // returns is the view the fields were resolved from.
    return rootView;
  }

  @NonNull
  public static FragmentDallanexRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent layout params at inflation and is never
    // attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDallanexRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when a parent is given. It still takes layout
    // params from parent, and the add is deferred to the check below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dallanex_registration_success, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the root is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDallanexRegistrationSuccessBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Each lookup sets id before searching, so on a break the variable holds the id that failed,
    // and every id checked earlier was found.
    missingId: {
      id = R.id.btnStartUsing;
      CustomMaterialButton btnStartUsing = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUsing == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvDeviceRegistrationNote;
      InfoLabelView cvDeviceRegistrationNote = ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceRegistrationNote == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      CustomTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.pinVerificationDescription;
      CustomTextView pinVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinVerificationDescription == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded. The cast requires rootView to be a
      // CustomRelativeLayout; otherwise a ClassCastException is thrown instead.
      return new FragmentDallanexRegistrationSuccessBinding((CustomRelativeLayout) rootView,
          btnStartUsing, cbreToolbarView, cvDeviceRegistrationNote, descriptionTitle,
          pinVerificationDescription);
    }
    // getResourceName returns the full package:type/entry name, so a missing description title
    // yields a message ending in id/descriptionTitle rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
