/*
 * Holds a typed reference to the one text view of the row_total_cost layout, so callers skip
 * repeated id lookups. An instance comes only from bind, either called directly on an existing
 * view or reached through inflate, which first builds the layout. bind fails fast with a
 * NullPointerException naming the missing id.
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

public final class RowTotalCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView amountLabel;

  private RowTotalCostBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView amountLabel) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTotalCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTotalCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // parameters. Attaching happens below and only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_total_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTotalCostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountLabel;
      CustomTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      // The root must really be a LinearLayoutCompat, otherwise this cast throws
      // ClassCastException.
      return new RowTotalCostBinding((LinearLayoutCompat) rootView, amountLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
