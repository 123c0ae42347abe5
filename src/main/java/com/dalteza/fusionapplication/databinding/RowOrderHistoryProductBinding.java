/*
 * Holds typed references to the two text views of the row_order_history_product layout, whose root
 * is a LinearLayout. Callers either inflate the layout, which hands the new root to bind, or pass
 * an existing root straight to bind; bind finds each child by id and builds the holder only when
 * every child is present, and otherwise throws.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderHistoryProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView productCount;

  @NonNull
  public final CustomTextView productTitle;

  private RowOrderHistoryProductBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView productCount, @NonNull CustomTextView productTitle) {
    this.rootView = rootView;
    this.productCount = productCount;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater give the root layout params
    // from the parent and still return the row root rather than the parent. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_order_history_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderHistoryProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run productCount then productTitle, so if both are absent the message names
      // productCount.
      id = R.id.productCount;
      CustomTextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productTitle;
      CustomTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RowOrderHistoryProductBinding((LinearLayout) rootView, productCount,
          productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
