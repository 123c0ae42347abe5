/*
 * Binds a ConstraintLayout row that pairs a CustomTextView title with a CustomTextView cost,
 * positioned by a Barrier and three Guideline views. Callers use inflate to build and optionally
 * attach the row, or bind to wrap an existing view. Both paths resolve all six children by ID in a
 * fixed order through bind. The first ID that is not found stops the process with
 * NullPointerException, so any returned binding has every field populated. costBarrier,
 * costGuideline, endGuideline and startGuideline share their R.id constants with the other cart
 * row bindings.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCartCustomFieldCostAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier costBarrier;

  @NonNull
  public final Guideline costGuideline;

  @NonNull
  public final CustomTextView customFieldCost;

  @NonNull
  public final CustomTextView customFieldTitle;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private and called only by bind, once all six children have been located.
   */
  private RowCartCustomFieldCostAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier costBarrier, @NonNull Guideline costGuideline,
      @NonNull CustomTextView customFieldCost, @NonNull CustomTextView customFieldTitle,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.costBarrier = costBarrier;
    this.costGuideline = costGuideline;
    this.customFieldCost = customFieldCost;
    this.customFieldTitle = customFieldTitle;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCartCustomFieldCostAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCartCustomFieldCostAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the row get parent-appropriate layout
    // params. The optional addView below then attaches the row root itself.
    View root = inflater.inflate(R.layout.row_cart_custom_field_cost_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCartCustomFieldCostAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is costBarrier, costGuideline, customFieldCost, customFieldTitle, endGuideline,
    // startGuideline. For example, if costGuideline is missing, id holds R.id.costGuideline at the
    // break, and the four views after it are never looked up.
    missingId: {
      id = R.id.costBarrier;
      // Helper views such as this Barrier must exist in the layout under this ID even though they
      // draw nothing; otherwise the whole binding fails.
      Barrier costBarrier = ViewBindings.findChildViewById(rootView, id);
      if (costBarrier == null) {
        break missingId;
      }

      id = R.id.costGuideline;
      Guideline costGuideline = ViewBindings.findChildViewById(rootView, id);
      if (costGuideline == null) {
        break missingId;
      }

      id = R.id.customFieldCost;
      CustomTextView customFieldCost = ViewBindings.findChildViewById(rootView, id);
      if (customFieldCost == null) {
        break missingId;
      }

      id = R.id.customFieldTitle;
      CustomTextView customFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFieldTitle == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; another root type raises
      // ClassCastException.
      return new RowCartCustomFieldCostAdapterItemBinding((ConstraintLayout) rootView, costBarrier,
          costGuideline, customFieldCost, customFieldTitle, endGuideline, startGuideline);
    }
    // Resolving the failed integer ID to its resource name gives an exception message that
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
