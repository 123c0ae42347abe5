/*
 * Binds one row whose ConstraintLayout root holds a single CustomMaterialButton. bind finds that
 * button or throws a NullPointerException naming its id. Both inflate methods build
 * R.layout.row_add_to_calendar and go through bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

/**
 * This is a View binding class.
 */
public final class RowAddToCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton addToCalendarBtn;

  private RowAddToCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton addToCalendarBtn) {
    this.rootView = rootView;
    this.addToCalendarBtn = addToCalendarBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddToCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddToCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ConstraintLayout itself, which bind casts. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.row_add_to_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddToCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one required child, any break means the button was not found, and the message names
    // R.id.addToCalendarBtn.
    missingId: {
      id = R.id.addToCalendarBtn;
      CustomMaterialButton addToCalendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarBtn == null) {
        break missingId;
      }

      return new RowAddToCalendarBinding((ConstraintLayout) rootView, addToCalendarBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
