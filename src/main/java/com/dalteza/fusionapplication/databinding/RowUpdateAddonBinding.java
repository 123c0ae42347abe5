/*
 * Gives typed access to the row_update_addon layout: a ConstraintLayout root with three text views
 * and two Guideline views. inflate builds the hierarchy from the layout resource and passes it to
 * bind. bind looks up each of the five children and returns a binding only when none is missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowUpdateAddonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView addonCost;

  @NonNull
  public final CustomTextView addonOption;

  @NonNull
  public final CustomTextView addonTitle;

  /**
   * Guidelines are required fields too. A layout lacking the endGuideline id therefore makes bind
   * throw, even though a guideline draws nothing on screen.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  private RowUpdateAddonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView addonCost, @NonNull CustomTextView addonOption,
      @NonNull CustomTextView addonTitle, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.addonCost = addonCost;
    this.addonOption = addonOption;
    this.addonTitle = addonTitle;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUpdateAddonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's own layout parameters from the
    // parent are absent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUpdateAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater only borrows parent for layout parameters. Attachment happens
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_update_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUpdateAddonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block and skips its return, so control falls through to the
    // throw with id set to the view that was not found.
    missingId: {
      id = R.id.addonCost;
      CustomTextView addonCost = ViewBindings.findChildViewById(rootView, id);
      if (addonCost == null) {
        break missingId;
      }

      id = R.id.addonOption;
      CustomTextView addonOption = ViewBindings.findChildViewById(rootView, id);
      if (addonOption == null) {
        break missingId;
      }

      id = R.id.addonTitle;
      CustomTextView addonTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonTitle == null) {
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

      // Reached only when all five views were found. The root must be a ConstraintLayout or the
      // cast throws.
      return new RowUpdateAddonBinding((ConstraintLayout) rootView, addonCost, addonOption,
          addonTitle, endGuideline, startGuideline);
    }
    // For example, a missing startGuideline produces "Missing required view with ID:
    // <package>:id/startGuideline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
