/*
 * Binds the done button and the filter list of the bottom_sheet_filter layout. inflate creates the
 * tree and bind looks up both ids; a failed lookup ends in a NullPointerException that names the
 * id.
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

public final class BottomSheetFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * doneBtn and filterListView are set once by the private constructor and are never null, since
   * bind constructs only after both lookups succeed.
   */
  @NonNull
  public final CustomMaterialButton doneBtn;

  @NonNull
  public final CustomRecyclerView filterListView;

  private BottomSheetFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomMaterialButton doneBtn, @NonNull CustomRecyclerView filterListView) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.filterListView = filterListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so LayoutInflater returns the root of this layout. The addView below
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // doneBtn is searched first, so when both ids are absent the message names doneBtn and
      // filterListView is never looked up.
      id = R.id.doneBtn;
      CustomMaterialButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.filterListView;
      CustomRecyclerView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      return new BottomSheetFilterBinding((CoordinatorLayout) rootView, doneBtn, filterListView);
    }
    // id holds whichever lookup broke out, doneBtn or filterListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
