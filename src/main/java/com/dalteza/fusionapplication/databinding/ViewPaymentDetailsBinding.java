/*
 * Holds typed references to the views of the payment details layout so callers can use them
 * without repeated lookups. Either inflate method builds the layout and hands its root to bind,
 * which finds five child views by id and stores them, with the root, in final fields. The root of
 * the layout must be a LinearLayoutCompat, and all five ids must resolve below it, or bind throws
 * instead of returning a partial binding.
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
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;

public final class ViewPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final InfoLabelView infoLabel;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final ListSectionHeaderView paymentDetailsLabel;

  @NonNull
  public final LinearLayoutCompat paymentInfo;

  private ViewPaymentDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView icon, @NonNull InfoLabelView infoLabel, @NonNull CustomTextView label,
      @NonNull ListSectionHeaderView paymentDetailsLabel,
      @NonNull LinearLayoutCompat paymentInfo) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoLabel = infoLabel;
    this.label = label;
    this.paymentDetailsLabel = paymentDetailsLabel;
    this.paymentInfo = paymentInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, because inflating with attachToRoot true
    // would return parent rather than the inflated view; parent only supplies layout params here,
    // and the root is added explicitly below.
    View root = inflater.inflate(R.layout.view_payment_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case; with
      // attachToParent false a null parent is accepted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentDetailsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first missing view, so the exception names
    // only that one; e.g. with icon and infoLabel present but label absent, id holds R.id.label
    // when the block is left.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      InfoLabelView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.paymentDetailsLabel;
      ListSectionHeaderView paymentDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsLabel == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      LinearLayoutCompat paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type fails
      // here with a ClassCastException, after all five lookups have succeeded.
      return new ViewPaymentDetailsBinding((LinearLayoutCompat) rootView, icon, infoLabel, label,
          paymentDetailsLabel, paymentInfo);
    }
    // The name has the form package:id/entry, e.g. "com.dalteza.fusionapplication:id/icon" when the
    // icon lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the recorded id back into its resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
