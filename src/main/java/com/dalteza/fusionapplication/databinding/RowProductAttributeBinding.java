/*
 * Binds a product-attribute row of two CustomTextViews, an amount and a title, inside a
 * LinearLayout root. inflate reads row_product_attribute, attaches it only if asked, and then
 * calls bind. bind can also wrap a view tree inflated elsewhere, and it returns only when both
 * children are found.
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

public final class RowProductAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView attributeAmountView;

  @NonNull
  public final CustomTextView attributeTitleView;

  private RowProductAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView attributeAmountView, @NonNull CustomTextView attributeTitleView) {
    this.rootView = rootView;
    this.attributeAmountView = attributeAmountView;
    this.attributeTitleView = attributeTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless overload leaves the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed; attaching through parent.addView happens only after inflation, so
    // bind always receives the root that was just inflated.
    View root = inflater.inflate(R.layout.row_product_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductAttributeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.attributeAmountView;
      // The result is null when no descendant of rootView has the id, which sends control past the
      // labelled block to the throw.
      CustomTextView attributeAmountView = ViewBindings.findChildViewById(rootView, id);
      if (attributeAmountView == null) {
        break missingId;
      }

      id = R.id.attributeTitleView;
      CustomTextView attributeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (attributeTitleView == null) {
        break missingId;
      }

      // Both fields are non-null here, because every null check above breaks out of the block
      // before this point.
      return new RowProductAttributeBinding((LinearLayout) rootView, attributeAmountView,
          attributeTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
