/*
 * Binds a pay-on-arrival row: a LinearLayoutCompat root with a text label and a selectedBadge
 * image. Both inflate overloads read row_pay_on_arrival and end in bind. bind looks up label and
 * then selectedBadge and throws on the first one absent, so callers get either both views or an
 * exception.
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

public final class RowPayOnArrivalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final ImageView selectedBadge;

  private RowPayOnArrivalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView label, @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.label = label;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPayOnArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPayOnArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to parent.addView, so inflation and binding follow one path whether or
    // not the row is attached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_pay_on_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPayOnArrivalBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // label is checked first, so a layout missing both views reports label, never selectedBadge.
      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.selectedBadge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayoutCompat; any other type
      // throws ClassCastException.
      return new RowPayOnArrivalBinding((LinearLayoutCompat) rootView, label, selectedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
