/*
 * Gives typed access to one option row: two FrameLayouts and a CustomTextView found under a
 * LinearLayout root. Both inflate methods build R.layout.row_additive_option and pass it to bind.
 * bind looks up the three children in a fixed order, throws a NullPointerException naming the
 * first one not found, and only then builds the binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * This is a View binding class.
 */
public final class RowAdditiveOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addBtn;

  @NonNull
  public final CustomTextView countLabel;

  @NonNull
  public final FrameLayout removeBtn;

  private RowAdditiveOptionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addBtn,
      @NonNull CustomTextView countLabel, @NonNull FrameLayout removeBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.countLabel = countLabel;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdditiveOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdditiveOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, so the result is the LinearLayout itself, as
    // bind's cast requires. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_additive_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdditiveOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress. For example, if addBtn and countLabel are found but
    // removeBtn is not, the break leaves id at R.id.removeBtn and the message names it.
    missingId: {
      id = R.id.addBtn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.countLabel;
      CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      return new RowAdditiveOptionBinding((LinearLayout) rootView, addBtn, countLabel, removeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
