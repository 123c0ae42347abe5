/*
 * Gives typed access to seven child views under a LinearLayout root: two CustomMaterialButton
 * fields, four CustomTextView fields and a Guideline. Callers obtain an instance only through
 * inflate or bind, because the constructor is private. inflate builds the row layout, optionally
 * attaches it, and hands the root to bind. bind searches for each child by ID in a fixed order and
 * either returns a fully populated binding or throws for the first ID it cannot find, so every
 * field is non-null on any instance that exists.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowBraxosElevatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton call;

  @NonNull
  public final CustomTextView fromFloor;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CustomTextView labelFrom;

  @NonNull
  public final CustomTextView labelTo;

  @NonNull
  public final CustomMaterialButton refresh;

  @NonNull
  public final CustomTextView toFloor;

  /**
   * Private, so the only caller is bind, which reaches this point only after all seven lookups
   * returned non-null views.
   */
  private RowBraxosElevatorBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton call, @NonNull CustomTextView fromFloor,
      @NonNull Guideline guideline, @NonNull CustomTextView labelFrom,
      @NonNull CustomTextView labelTo, @NonNull CustomMaterialButton refresh,
      @NonNull CustomTextView toFloor) {
    this.rootView = rootView;
    this.call = call;
    this.fromFloor = fromFloor;
    this.guideline = guideline;
    this.labelFrom = labelFrom;
    this.labelTo = labelTo;
    this.refresh = refresh;
    this.toFloor = toFloor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBraxosElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBraxosElevatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, with attachment forced off. The
    // attachToParent flag is applied by hand so the returned binding wraps the row root itself.
    View root = inflater.inflate(R.layout.row_braxos_elevator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBraxosElevatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order call, from_floor, guideline, label_from, label_to, refresh,
    // to_floor. The first one returning null leaves the block, so later views are never searched.
    // If label_to and refresh are both absent, the message names label_to only.
    missingId: {
      id = R.id.call;
      CustomMaterialButton call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.from_floor;
      CustomTextView fromFloor = ViewBindings.findChildViewById(rootView, id);
      if (fromFloor == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is a ConstraintLayout helper, yet it is resolved like any other child, so the
      // layout must still contain it under this ID or binding fails.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.label_from;
      CustomTextView labelFrom = ViewBindings.findChildViewById(rootView, id);
      if (labelFrom == null) {
        break missingId;
      }

      id = R.id.label_to;
      CustomTextView labelTo = ViewBindings.findChildViewById(rootView, id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.refresh;
      CustomMaterialButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.to_floor;
      CustomTextView toFloor = ViewBindings.findChildViewById(rootView, id);
      if (toFloor == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new RowBraxosElevatorBinding((LinearLayout) rootView, call, fromFloor, guideline,
          labelFrom, labelTo, refresh, toFloor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
