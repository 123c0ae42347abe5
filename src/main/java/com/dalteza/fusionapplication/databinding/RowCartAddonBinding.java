/*
 * Binds a ConstraintLayout row made of three CustomTextView views, a Barrier and three Guideline
 * views, each exposed as a public final field. Both inflate overloads route to bind, which
 * resolves the seven children by ID in alphabetical field order and passes them to the private
 * constructor. If any child is absent, bind throws NullPointerException naming the first missing
 * ID, so a partly bound instance cannot exist. The IDs addonCost, addonTitle, costBarrier,
 * costGuideline, endGuideline and startGuideline are the same R.id constants that
 * RowCartGeneralAdapterItemBinding looks up; its row does not need addonStatus.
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

public final class RowCartAddonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView addonCost;

  @NonNull
  public final CustomTextView addonStatus;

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
   * Private and reached only from bind, after every argument has been checked as non-null.
   */
  private RowCartAddonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView addonCost, @NonNull CustomTextView addonStatus,
      @NonNull CustomTextView addonTitle, @NonNull Barrier costBarrier,
      @NonNull Guideline costGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.addonCost = addonCost;
    this.addonStatus = addonStatus;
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
  public static RowCartAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCartAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachment is forced off. When
    // attachToParent is true, the row is added by hand so bind still receives the row root.
    View root = inflater.inflate(R.layout.row_cart_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCartAddonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, after a break, it identifies the failed view. For
    // example, if addonCost and addonStatus are found but addonTitle is not, id equals
    // R.id.addonTitle and the remaining four lookups are skipped.
    missingId: {
      id = R.id.addonCost;
      CustomTextView addonCost = ViewBindings.findChildViewById(rootView, id);
      if (addonCost == null) {
        break missingId;
      }

      id = R.id.addonStatus;
      CustomTextView addonStatus = ViewBindings.findChildViewById(rootView, id);
      if (addonStatus == null) {
        break missingId;
      }

      id = R.id.addonTitle;
      CustomTextView addonTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonTitle == null) {
        break missingId;
      }

      id = R.id.costBarrier;
      // Barrier and Guideline are non-drawing ConstraintLayout helpers, but they are required here
      // like the text views. A layout without costBarrier cannot be bound.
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

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException after all lookups succeed.
      return new RowCartAddonBinding((ConstraintLayout) rootView, addonCost, addonStatus,
          addonTitle, costBarrier, costGuideline, endGuideline, startGuideline);
    }
    // The resource name of the failed ID makes the message identify the view, where the raw
    // integer alone would not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
