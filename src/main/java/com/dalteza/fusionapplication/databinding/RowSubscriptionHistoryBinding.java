/*
 * Binds the row_subscription_history layout, a LinearLayoutCompat root with two CustomTextView
 * children for a subscription's date and id. bind resolves the children in order, date first. It
 * either constructs the binding or falls out of the labeled block to throw a NullPointerException
 * naming the first id it could not find. The inflate overloads only create the view and delegate
 * to bind.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSubscriptionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView txtSubscriptionDate;

  @NonNull
  public final CustomTextView txtSubscriptionId;

  private RowSubscriptionHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView txtSubscriptionDate, @NonNull CustomTextView txtSubscriptionId) {
    this.rootView = rootView;
    this.txtSubscriptionDate = txtSubscriptionDate;
    this.txtSubscriptionId = txtSubscriptionId;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubscriptionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txt_subscription_date;
      // The assignment carries an implicit cast to CustomTextView, so a view with this id but of
      // another type throws ClassCastException rather than being reported as missing.
      CustomTextView txtSubscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDate == null) {
        break missingId;
      }

      id = R.id.txt_subscription_id;
      CustomTextView txtSubscriptionId = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionId == null) {
        break missingId;
      }

      return new RowSubscriptionHistoryBinding((LinearLayoutCompat) rootView, txtSubscriptionDate,
          txtSubscriptionId);
    }
    // id still holds the value set just before the failed lookup, for example txt_subscription_id
    // when the date view was found but the id view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
