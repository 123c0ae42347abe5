/*
 * Binds the QR display screen to public final fields: a LinearLayoutCompat root with a toolbar,
 * heading labels, a QR image, a progress bar, contact and refresh buttons, a divider and a nested
 * scroll view. inflate produces the tree from the layout resource and hands it to bind, which must
 * find all ten children before the constructor runs. Any binding obtained therefore holds ten
 * non-null child views plus the root. The class only collects references; filling the image,
 * toggling the progress bar or wiring the buttons is left to whoever holds the binding.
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
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentQrDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomMaterialButton contactBtn;

  /**
   * divider is typed as plain View, so any view class declared for that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView headingLabel;

  @NonNull
  public final CustomTextView helpHeadingLabel;

  @NonNull
  public final CustomProgressBar loadingView;

  @NonNull
  public final ImageView qrCodeView;

  @NonNull
  public final CustomMaterialButton refreshBtn;

  /**
   * scrollView is resolved by id like the rest; views nested inside it are still found because the
   * lookup searches the root's descendants, not only its direct children.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView subheadingLabel;

  private FragmentQrDisplayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomMaterialButton contactBtn,
      @NonNull View divider, @NonNull CustomTextView headingLabel,
      @NonNull CustomTextView helpHeadingLabel, @NonNull CustomProgressBar loadingView,
      @NonNull ImageView qrCodeView, @NonNull CustomMaterialButton refreshBtn,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView subheadingLabel) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.contactBtn = contactBtn;
    this.divider = divider;
    this.headingLabel = headingLabel;
    this.helpHeadingLabel = helpHeadingLabel;
    this.loadingView = loadingView;
    this.qrCodeView = qrCodeView;
    this.refreshBtn = refreshBtn;
    this.scrollView = scrollView;
    this.subheadingLabel = subheadingLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root receives no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done with addView below, so passing true with a null
    // parent makes that call fail.
    View root = inflater.inflate(R.layout.fragment_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrDisplayBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The ten lookups run in the order written, from cbre_toolbar_view to subheadingLabel. If,
    // say, refreshBtn and scrollView are both absent, id still equals R.id.refreshBtn at the break
    // and only that name is reported.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contactBtn;
      CustomMaterialButton contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headingLabel;
      CustomTextView headingLabel = ViewBindings.findChildViewById(rootView, id);
      if (headingLabel == null) {
        break missingId;
      }

      id = R.id.helpHeadingLabel;
      CustomTextView helpHeadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpHeadingLabel == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CustomProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      CustomMaterialButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subheadingLabel;
      CustomTextView subheadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (subheadingLabel == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other root type throws ClassCastException
      // after all lookups pass.
      return new FragmentQrDisplayBinding((LinearLayoutCompat) rootView, cbreToolbarView, contactBtn,
          divider, headingLabel, helpHeadingLabel, loadingView, qrCodeView, refreshBtn, scrollView,
          subheadingLabel);
    }
    // The message combines the fixed prefix with the package:id/entry name returned for the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
