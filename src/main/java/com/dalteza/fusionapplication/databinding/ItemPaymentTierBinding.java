/*
 * Wraps the item_payment_tier layout, a LinearLayoutCompat root with four TextViews for block,
 * cost, name and range, and gives callers typed final references to them. Both inflate overloads
 * end in bind, which looks up each child by ID once. Because bind is public, it can also wrap a
 * view tree that was inflated elsewhere. A layout lacking any of the four IDs makes bind throw
 * rather than return a partial binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ItemPaymentTierBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView paymentTierBlockText;

  @NonNull
  public final TextView paymentTierCostText;

  @NonNull
  public final TextView paymentTierNameText;

  @NonNull
  public final TextView paymentTierRangeText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemPaymentTierBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView paymentTierBlockText, @NonNull TextView paymentTierCostText,
      @NonNull TextView paymentTierNameText, @NonNull TextView paymentTierRangeText) {
    this.rootView = rootView;
    this.paymentTierBlockText = paymentTierBlockText;
    this.paymentTierCostText = paymentTierCostText;
    this.paymentTierNameText = paymentTierNameText;
    this.paymentTierRangeText = paymentTierRangeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTierBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the returned view is the item root that bind expects. The parent,
    // if given, only supplies LayoutParams. attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_payment_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTierBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.paymentTierBlockText;
      TextView paymentTierBlockText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierBlockText == null) {
        break missingId;
      }

      id = R.id.paymentTierCostText;
      TextView paymentTierCostText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierCostText == null) {
        break missingId;
      }

      id = R.id.paymentTierNameText;
      TextView paymentTierNameText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierNameText == null) {
        break missingId;
      }

      id = R.id.paymentTierRangeText;
      TextView paymentTierRangeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTierRangeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemPaymentTierBinding((LinearLayoutCompat) rootView, paymentTierBlockText,
          paymentTierCostText, paymentTierNameText, paymentTierRangeText);
    }
    // id names the first lookup that failed, in the order above, e.g.
    // "com.dalteza.fusionapplication:id/paymentTierCostText".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
