/*
 * Gives typed access to the views of the bottom_sheet_multiselect layout: a plain View, two
 * CustomMaterialButton instances and a CustomRecyclerView inside a CoordinatorLayout root. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child by ID
 * and either builds the object or throws. All fields are final and set only in the private
 * constructor, so an instance never exists with a missing view.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class BottomSheetMultiselectBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, and typed as CoordinatorLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final CustomMaterialButton selectBtn;

  @NonNull
  public final CustomRecyclerView selectListView;

  private BottomSheetMultiselectBinding(@NonNull CoordinatorLayout rootView, @NonNull View border,
      @NonNull CustomMaterialButton cancelBtn, @NonNull CustomMaterialButton selectBtn,
      @NonNull CustomRecyclerView selectListView) {
    this.rootView = rootView;
    this.border = border;
    this.cancelBtn = cancelBtn;
    this.selectBtn = selectBtn;
    this.selectListView = selectListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent,
    // which bind needs. Attaching is done by hand next, and a true attachToParent with a null
    // parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.bottom_sheet_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMultiselectBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the first ID not found. If
    // cancelBtn is absent, selectBtn and selectListView are never searched.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      CustomMaterialButton selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.selectListView;
      CustomRecyclerView selectListView = ViewBindings.findChildViewById(rootView, id);
      if (selectListView == null) {
        break missingId;
      }

      return new BottomSheetMultiselectBinding((CoordinatorLayout) rootView, border, cancelBtn,
          selectBtn, selectListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
