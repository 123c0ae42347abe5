/*
 * Binds the tip bar by inflating its layout straight into a caller's parent and treating that
 * parent as the root. It exposes a close image, a tip text and an icon image. Because the root is
 * the parent itself, getRoot returns the caller's container, not a newly created view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewTipBarBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container was passed in, so bind does no cast on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CustomTextView labelTip;

  @NonNull
  public final ImageView tipIconView;

  private ViewTipBarBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull CustomTextView labelTip, @NonNull ImageView tipIconView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.labelTip = labelTip;
    this.tipIconView = tipIconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent, so bind must search
    // parent rather than the value inflate returns.
    inflater.inflate(R.layout.view_tip_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTipBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.labelTip;
      CustomTextView labelTip = ViewBindings.findChildViewById(rootView, id);
      if (labelTip == null) {
        break missingId;
      }

      id = R.id.tipIconView;
      ImageView tipIconView = ViewBindings.findChildViewById(rootView, id);
      if (tipIconView == null) {
        break missingId;
      }

      return new ViewTipBarBinding(rootView, btnClose, labelTip, tipIconView);
    }
    // id holds the failed lookup, for example R.id.labelTip when btnClose was found but labelTip
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
