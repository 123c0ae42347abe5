/*
 * Binds the filter category layout, rooted in a NestedScrollView, to a cancel button and a
 * category list. inflate builds the tree and hands it to bind, which builds the binding only when
 * both children are found and otherwise throws a NullPointerException naming the missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  /**
   * Found by id inside the scroll view root; bind fails if it is missing.
   */
  @NonNull
  public final CustomRecyclerView rvCategories;

  private FragmentFilterCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomRecyclerView rvCategories) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached, so the inflater returns the layout's own root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_filter_category, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // btn_cancel is checked first, so if both children are missing the error names btn_cancel.
      id = R.id.btn_cancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      CustomRecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a NestedScrollView.
      return new FragmentFilterCategoryBinding((NestedScrollView) rootView, btnCancel, rvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
