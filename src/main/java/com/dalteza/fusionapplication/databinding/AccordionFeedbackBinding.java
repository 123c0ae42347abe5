/*
 * Binds the accordion_feedback layout, a LinearLayoutCompat root holding three AccordionNavItem
 * entries: contactItem, feedbackItem and feedbackNSupportItem. inflate builds the tree without
 * attaching and calls bind, which finds each item by id in turn. The first missing item ends the
 * search and is reported by resource name in a NullPointerException.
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
import com.dalteza.fusionapplication.customview.accordion.AccordionNavItem;

public final class AccordionFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AccordionNavItem contactItem;

  @NonNull
  public final AccordionNavItem feedbackItem;

  @NonNull
  public final AccordionNavItem feedbackNSupportItem;

  private AccordionFeedbackBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AccordionNavItem contactItem, @NonNull AccordionNavItem feedbackItem,
      @NonNull AccordionNavItem feedbackNSupportItem) {
    this.rootView = rootView;
    this.contactItem = contactItem;
    this.feedbackItem = feedbackItem;
    this.feedbackNSupportItem = feedbackNSupportItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root comes back for binding. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.accordion_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    // Lookups run contact, then feedback, then feedbackNSupport. With feedbackItem absent, the
    // error names feedbackItem and feedbackNSupportItem is never checked.
    missingId: {
      id = R.id.contactItem;
      AccordionNavItem contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }

      id = R.id.feedbackItem;
      AccordionNavItem feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.feedbackNSupportItem;
      AccordionNavItem feedbackNSupportItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNSupportItem == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is a different type.
      return new AccordionFeedbackBinding((LinearLayoutCompat) rootView, contactItem, feedbackItem,
          feedbackNSupportItem);
    }
    // id here is always the one that failed, never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
