/*
 * Binds the views of the fragment_my_profile_qr layout to typed final fields, so callers reach
 * them without repeated ID lookups. Either inflate overload builds the view tree from that layout
 * and hands its root to bind. bind finds each required child by ID and passes them all to the
 * private constructor. bind can also be called on a root inflated elsewhere, but only if every
 * listed ID exists under that root and the root is a LinearLayoutCompat. An instance holds nothing
 * beyond these references, each set once.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentMyProfileQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView countdownView;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final CustomMaterialButton launchEventScanner;

  @NonNull
  public final CustomMaterialButton launchLocationScanner;

  @NonNull
  public final CustomMaterialButton launchServiceScanner;

  @NonNull
  public final CustomTextView qrBlurb;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what keeps the
   * NonNull annotations true for each field.
   */
  private FragmentMyProfileQrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView countdownView,
      @NonNull ImageView ivQR, @NonNull CustomMaterialButton launchEventScanner,
      @NonNull CustomMaterialButton launchLocationScanner,
      @NonNull CustomMaterialButton launchServiceScanner, @NonNull CustomTextView qrBlurb,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.countdownView = countdownView;
    this.ivQR = ivQR;
    this.launchEventScanner = launchEventScanner;
    this.launchLocationScanner = launchLocationScanner;
    this.launchServiceScanner = launchServiceScanner;
    this.qrBlurb = qrBlurb;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileQrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container; the
    // caller must add getRoot to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, yet still receives parent so it can build
    // layout params suited to it; the attaching is done by hand below, so the returned View stays
    // the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_my_profile_qr, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileQrBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's ID.
    int id;
    // Lookups run in a fixed order, so when several IDs are missing only the first one reached is
    // reported; for example, if both ivQR and qrBlurb are absent, the message names ivQR, checked
    // third, not qrBlurb, checked seventh.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.countdownView;
      CustomTextView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.launch_event_scanner;
      CustomMaterialButton launchEventScanner = ViewBindings.findChildViewById(rootView, id);
      if (launchEventScanner == null) {
        break missingId;
      }

      id = R.id.launch_location_scanner;
      CustomMaterialButton launchLocationScanner = ViewBindings.findChildViewById(rootView, id);
      if (launchLocationScanner == null) {
        break missingId;
      }

      id = R.id.launch_service_scanner;
      CustomMaterialButton launchServiceScanner = ViewBindings.findChildViewById(rootView, id);
      if (launchServiceScanner == null) {
        break missingId;
      }

      id = R.id.qrBlurb;
      CustomTextView qrBlurb = ViewBindings.findChildViewById(rootView, id);
      if (qrBlurb == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even when all
      // eight children were found.
      return new FragmentMyProfileQrBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          countdownView, ivQR, launchEventScanner, launchLocationScanner, launchServiceScanner,
          qrBlurb, scrollView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
