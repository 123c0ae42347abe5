/*
 * Holds typed references to the accordion_subscriptions layout: two CustomTextViews and a
 * LinearLayout under a LinearLayout root. Both inflate overloads end in bind. bind resolves the
 * three children in order and throws naming the first one that is absent. The fields never change
 * after construction, so re-inflating needs a new binding.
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

public final class AccordionSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView noSubscriptionsMessage;

  @NonNull
  public final CustomTextView noSubscriptionsTitle;

  @NonNull
  public final LinearLayout subscriptionsDetails;

  private AccordionSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView noSubscriptionsMessage,
      @NonNull CustomTextView noSubscriptionsTitle, @NonNull LinearLayout subscriptionsDetails) {
    this.rootView = rootView;
    this.noSubscriptionsMessage = noSubscriptionsMessage;
    this.noSubscriptionsTitle = noSubscriptionsTitle;
    this.subscriptionsDetails = subscriptionsDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which leaves the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that the inflated root, not parent, comes back and is bound.
    // Attaching is left to the check below.
    View root = inflater.inflate(R.layout.accordion_subscriptions, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionSubscriptionsBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // If only subscriptionsDetails is missing, both text views are found first, and id is
    // R.id.subscriptionsDetails when the break runs.
    missingId: {
      id = R.id.noSubscriptionsMessage;
      CustomTextView noSubscriptionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionsMessage == null) {
        break missingId;
      }

      id = R.id.noSubscriptionsTitle;
      CustomTextView noSubscriptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noSubscriptionsTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionsDetails;
      LinearLayout subscriptionsDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDetails == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new AccordionSubscriptionsBinding((LinearLayout) rootView, noSubscriptionsMessage,
          noSubscriptionsTitle, subscriptionsDetails);
    }
    // Turns the integer id into its resource name, so the exception message says which of the
    // three views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
