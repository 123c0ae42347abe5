/*
 * Binds the row_sine_partial_visitor layout: a LinearLayout root holding an ImageView and a
 * VerticalLabelValueView, exposed as public final fields. inflate builds the view tree and hands
 * it to bind, which looks up each required child by id inside a labeled block. Reaching the end of
 * the block builds the binding, while any miss breaks out to a shared error path that reports the
 * missing id by its resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.VerticalLabelValueView;

public final class RowSinePartialVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final VerticalLabelValueView labelValueView;

  private RowSinePartialVisitorBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull VerticalLabelValueView labelValueView) {
    this.rootView = rootView;
    this.image = image;
    this.labelValueView = labelValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sine_partial_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialVisitorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        // If both children are missing, only image is reported, since the lookups stop at the
        // first null.
        break missingId;
      }

      id = R.id.label_value_view;
      VerticalLabelValueView labelValueView = ViewBindings.findChildViewById(rootView, id);
      if (labelValueView == null) {
        break missingId;
      }

      // The root cast is not guarded, so a root other than a LinearLayout throws
      // ClassCastException here, after both lookups have succeeded.
      return new RowSinePartialVisitorBinding((LinearLayout) rootView, image, labelValueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
