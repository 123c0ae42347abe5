/*
 * Binds the row_tsr_request_group layout, a CustomCardView with two text labels and a
 * LinearLayoutCompat, to typed fields. Both inflate overloads funnel into bind, which checks that
 * all three children exist and otherwise throws, naming the missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTsrRequestGroupBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView countLabel;

  @NonNull
  public final CustomTextView groupLabel;

  @NonNull
  public final LinearLayoutCompat tsrRequestItemContainer;

  private RowTsrRequestGroupBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView countLabel, @NonNull CustomTextView groupLabel,
      @NonNull LinearLayoutCompat tsrRequestItemContainer) {
    this.rootView = rootView;
    this.countLabel = countLabel;
    this.groupLabel = groupLabel;
    this.tsrRequestItemContainer = tsrRequestItemContainer;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTsrRequestGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTsrRequestGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater never adds the view itself. addView below
    // does it, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.row_tsr_request_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTsrRequestGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks stop at the first gap. If countLabel and groupLabel are both absent, the break
      // happens here and only countLabel is reported.
      id = R.id.countLabel;
      CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.groupLabel;
      CustomTextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.tsrRequestItemContainer;
      LinearLayoutCompat tsrRequestItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (tsrRequestItemContainer == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The root must be a CustomCardView or this cast
      // throws.
      return new RowTsrRequestGroupBinding((CustomCardView) rootView, countLabel, groupLabel,
          tsrRequestItemContainer);
    }
    // Reached only by a break, when id holds the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
