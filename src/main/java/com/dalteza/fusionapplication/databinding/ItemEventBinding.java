/*
 * Holds typed references to the views of the item_event layout, a CustomCardView with cost,
 * description, ordering and last-transaction text plus an image header. Both inflate overloads end
 * in bind, and a caller with an already inflated root can call bind directly. bind resolves every
 * child by id and builds the instance only when all are found, so every public field is non-null
 * once an instance exists.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Represents an event item
 */
public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Same object as the root view, because the root of this layout carries the container id; bind
   * takes it by cast rather than by search.
   */
  @NonNull
  public final CustomCardView container;

  @NonNull
  public final CustomTextView costLabel;

  @NonNull
  public final CustomTextView eventDescription;

  @NonNull
  public final CustomTextView eventOrderingInfo;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView lastTransactionDateTimeTV;

  private ItemEventBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView container, @NonNull CustomTextView costLabel,
      @NonNull CustomTextView eventDescription, @NonNull CustomTextView eventOrderingInfo,
      @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull CustomTextView lastTransactionDateTimeTV) {
    this.rootView = rootView;
    this.container = container;
    this.costLabel = costLabel;
    this.eventDescription = eventDescription;
    this.eventOrderingInfo = eventOrderingInfo;
    this.imageHeaderView = imageHeaderView;
    this.lastTransactionDateTimeTV = lastTransactionDateTimeTV;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the card rather than the parent, and
    // the parent still supplies layout params; the root is then added by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the view owning the container id is
      // cast instead; a root that is not a CustomCardView throws ClassCastException here.
      CustomCardView container = (CustomCardView) rootView;

      id = R.id.costLabel;
      CustomTextView costLabel = ViewBindings.findChildViewById(rootView, id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.eventDescription;
      CustomTextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.eventOrderingInfo;
      CustomTextView eventOrderingInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventOrderingInfo == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.lastTransactionDateTimeTV;
      CustomTextView lastTransactionDateTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (lastTransactionDateTimeTV == null) {
        break missingId;
      }

      return new ItemEventBinding((CustomCardView) rootView, container, costLabel, eventDescription,
          eventOrderingInfo, imageHeaderView, lastTransactionDateTimeTV);
    }
    // Reached only through a break, with id still holding the first lookup that failed in the
    // order above; getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
