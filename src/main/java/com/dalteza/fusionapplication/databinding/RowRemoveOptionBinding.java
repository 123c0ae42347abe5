/*
 * Binds the row_remove_option layout, whose FrameLayout root holds one CustomMaterialButton
 * exposed as countLabel. inflate feeds bind, which throws and names the id if that button is
 * absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowRemoveOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomMaterialButton countLabel;

  private RowRemoveOptionBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton countLabel) {
    this.rootView = rootView;
    this.countLabel = countLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRemoveOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRemoveOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here; attaching happens
    // separately below, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.row_remove_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRemoveOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.countLabel;
      // There is only one required child, so the failure path can only ever report
      // R.id.countLabel.
      CustomMaterialButton countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      // Requires the inflated root to be a FrameLayout, else ClassCastException.
      return new RowRemoveOptionBinding((FrameLayout) rootView, countLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
