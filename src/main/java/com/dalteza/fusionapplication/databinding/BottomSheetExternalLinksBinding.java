/*
 * Binds the single recycler view of the bottom_sheet_external_links layout to a field. inflate
 * builds the tree, bind finds the view by id, and the private constructor stores it together with
 * the root.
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

public final class BottomSheetExternalLinksBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed CustomRecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final CustomRecyclerView recyclerview;

  private BottomSheetExternalLinksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExternalLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExternalLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to the parent by hand below, so the binding wraps the
    // layout root, not the parent. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_external_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExternalLinksBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerview;
      CustomRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // With a single lookup, a missing recyclerview id is the only way to reach the throw below.
      // A root that is not a CoordinatorLayout fails the cast here instead.
      return new BottomSheetExternalLinksBinding((CoordinatorLayout) rootView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
