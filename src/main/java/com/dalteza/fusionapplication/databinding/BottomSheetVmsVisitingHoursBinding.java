/*
 * Binds the VMS visiting hours bottom sheet layout to two typed fields: a list for the hours and a
 * text view for the name. inflate creates the layout and passes its root to bind, which finds both
 * children and throws if either is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetVmsVisitingHoursBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field and vendorName are found by bind and are non-null for the whole life of the
   * binding.
   */
  @NonNull
  public final CustomRecyclerView openingHoursListView;

  @NonNull
  public final CustomTextView vendorName;

  private BottomSheetVmsVisitingHoursBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRecyclerView openingHoursListView, @NonNull CustomTextView vendorName) {
    this.rootView = rootView;
    this.openingHoursListView = openingHoursListView;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVmsVisitingHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVmsVisitingHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_vms_visiting_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVmsVisitingHoursBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The list is checked first, so when both views are absent, the message names
      // openingHoursListView.
      id = R.id.openingHoursListView;
      CustomRecyclerView openingHoursListView = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursListView == null) {
        break missingId;
      }

      id = R.id.vendorName;
      CustomTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      return new BottomSheetVmsVisitingHoursBinding((CoordinatorLayout) rootView, openingHoursListView,
          vendorName);
    }
    // The id left in the block is turned into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
