/*
 * Binds a ConstraintLayout row showing a CustomTextView title and a CustomTextView cost, laid out
 * with a Barrier and three Guideline views. The six children are exposed as public final fields.
 * inflate builds the row, optionally adds it to a parent, and passes the root to bind. bind fills
 * the fields in a fixed order or throws for the first missing ID. Its IDs match those of
 * RowCartAddonBinding except that addonStatus is not looked up, so this binding does not require
 * that view.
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

public final class RowCartGeneralAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView addonCost;

  @NonNull
  public final CustomTextView addonTitle;

  @NonNull
  public final Barrier costBarrier;

  @NonNull
  public final Guideline costGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private so that instances come only from bind, after every child passed its null check.
   */
  private RowCartGeneralAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView addonCost, @NonNull CustomTextView addonTitle,
      @NonNull Barrier costBarrier, @NonNull Guideline costGuideline,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.addonCost = addonCost;
    this.addonTitle = addonTitle;
    this.costBarrier = costBarrier;
    this.costGuideline = costGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCartGeneralAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCartGeneralAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater so attachment is handled separately. The
    // parent still supplies layout params for the row.
    View root = inflater.inflate(R.layout.row_cart_general_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCartGeneralAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the break leaves it naming the failed view. For example,
    // with addonCost and addonTitle present but costBarrier absent, the message names costBarrier
    // and the three guideline lookups never run.
    missingId: {
      id = R.id.addonCost;
      CustomTextView addonCost = ViewBindings.findChildViewById(rootView, id);
      if (addonCost == null) {
        break missingId;
      }

      id = R.id.addonTitle;
      CustomTextView addonTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonTitle == null) {
        break missingId;
      }

      id = R.id.costBarrier;
      // The Barrier and guidelines are layout helpers, yet each is mandatory here; removing one
      // from the layout makes bind throw.
      Barrier costBarrier = ViewBindings.findChildViewById(rootView, id);
      if (costBarrier == null) {
        break missingId;
      }

      id = R.id.costGuideline;
      Guideline costGuideline = ViewBindings.findChildViewById(rootView, id);
      if (costGuideline == null) {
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

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new RowCartGeneralAdapterItemBinding((ConstraintLayout) rootView, addonCost,
          addonTitle, costBarrier, costGuideline, endGuideline, startGuideline);
    }
    // The failed integer ID is turned into its resource name so the exception message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
