/*
 * Binds the row_loading_bay layout: a CustomCardView root with a ConstraintLayout container, two
 * Guideline views, an AdjustableImageHeaderView header and an opening hours label. Both inflate
 * overloads end in bind. bind checks each of the five children in turn and builds the binding only
 * when all are present; the first absent one ends the search and is reported by resource name. The
 * root is kept private and reached through getRoot, while the children are public final fields.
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
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowLoadingBayBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView openingHoursLabel;

  private RowLoadingBayBinding(@NonNull CustomCardView rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull CustomTextView openingHoursLabel) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.openingHoursLabel = openingHoursLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoadingBayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoadingBayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, when asked for, happens through addView,
    // so bind receives the inflated root.
    View root = inflater.inflate(R.layout.row_loading_bay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoadingBayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // findChildViewById calls findViewById on each direct child of the root, which also searches
      // that child's descendants, so views nested inside constraintContainer, for example, are
      // still found.
      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // Guidelines are layout helpers, yet they are still required here; a layout without
      // guidelineEnd fails bind like any other missing view.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.openingHoursLabel;
      CustomTextView openingHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursLabel == null) {
        break missingId;
      }

      // The cast needs a CustomCardView root. The children were already checked, so a wrong root
      // type surfaces as ClassCastException here.
      return new RowLoadingBayBinding((CustomCardView) rootView, constraintContainer, guidelineEnd,
          guidelineStart, imageHeaderView, openingHoursLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
