/*
 * Wraps an inflated event-description layout and gives typed access to its children: a
 * ConstraintLayout root holding two CustomTextViews, a divider and two Guidelines. Callers either
 * build the layout with one of the inflate overloads or pass an already inflated view to bind.
 * Both paths end in bind, which resolves every child before the private constructor runs, so a
 * returned binding never holds a null view.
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

public final class ViewEventDescriptionBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so getRoot can return it without a cast; it is set
   * once, from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView aboutTv;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CustomTextView eventDescription;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private so that every instance comes from bind, which has already confirmed that each argument
   * is present.
   */
  private ViewEventDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView aboutTv, @NonNull View divider, @NonNull Guideline endGuideline,
      @NonNull CustomTextView eventDescription, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.eventDescription = eventDescription;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout's own root
    // for bind and the parent only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_event_description, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventDescriptionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup just tried, so a break out of this block leaves it on
    // the failed view. For example, with both divider and startGuideline absent, the divider check
    // breaks first and the message names divider.
    missingId: {
      id = R.id.aboutTv;
      CustomTextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.eventDescription;
      CustomTextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      return new ViewEventDescriptionBinding((ConstraintLayout) rootView, aboutTv, divider,
          endGuideline, eventDescription, startGuideline);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
