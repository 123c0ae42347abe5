/*
 * Binds the four child views of a payment-details row (amount paid, payment info, a payment-type
 * icon and a label) to typed public fields under a ConstraintLayout root. Both inflate overloads
 * build the view tree from row_ordering_receipt_payment_details and pass it to bind. bind is also
 * the entry point for a view tree inflated by other means. It either finds every child or throws,
 * so a returned instance never holds a null field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderingReceiptPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView amountPaidField;

  @NonNull
  public final CustomTextView paymentInfo;

  @NonNull
  public final ImageView paymentTypeIcon;

  @NonNull
  public final CustomTextView tvLabel;

  private RowOrderingReceiptPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView amountPaidField, @NonNull CustomTextView paymentInfo,
      @NonNull ImageView paymentTypeIcon, @NonNull CustomTextView tvLabel) {
    this.rootView = rootView;
    this.amountPaidField = amountPaidField;
    this.paymentInfo = paymentInfo;
    this.paymentTypeIcon = paymentTypeIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingReceiptPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere,
    // so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingReceiptPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that the parent only supplies layout params, and the next line
    // does the attaching; attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.row_ordering_receipt_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingReceiptPaymentDetailsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view, so if both paymentInfo
      // and tvLabel are missing the exception names only paymentInfo.
      id = R.id.amountPaidField;
      CustomTextView amountPaidField = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidField == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      CustomTextView paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.paymentTypeIcon;
      ImageView paymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, for
      // example when bind is handed the root of another layout.
      return new RowOrderingReceiptPaymentDetailsBinding((ConstraintLayout) rootView,
          amountPaidField, paymentInfo, paymentTypeIcon, tvLabel);
    }
    // The message carries the full resource name, e.g. "com.dalteza.fusionapplication:id/tvLabel",
    // rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
