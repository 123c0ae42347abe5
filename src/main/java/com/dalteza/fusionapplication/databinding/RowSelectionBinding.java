/*
 * Binds the row_selection layout, whose LinearLayout root doubles as the selectionItemView field,
 * next to a title and a subtitle text view. bind takes the root directly as that item view and
 * looks up only the two text views. It throws with the resource name of whichever text view is
 * missing first.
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

public final class RowSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private root, so changes made through this field also act on
   * getRoot's result.
   */
  @NonNull
  public final LinearLayout selectionItemView;

  @NonNull
  public final CustomTextView selectionSubtitleView;

  @NonNull
  public final CustomTextView selectionTitleView;

  private RowSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectionItemView, @NonNull CustomTextView selectionSubtitleView,
      @NonNull CustomTextView selectionTitleView) {
    this.rootView = rootView;
    this.selectionItemView = selectionItemView;
    this.selectionSubtitleView = selectionSubtitleView;
    this.selectionTitleView = selectionTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added by hand below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // The item view is the root itself, so there is no lookup and no failure case for it; the
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout selectionItemView = (LinearLayout) rootView;

      id = R.id.selectionSubtitleView;
      CustomTextView selectionSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectionSubtitleView == null) {
        break missingId;
      }

      id = R.id.selectionTitleView;
      CustomTextView selectionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitleView == null) {
        break missingId;
      }

      return new RowSelectionBinding((LinearLayout) rootView, selectionItemView,
          selectionSubtitleView, selectionTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
