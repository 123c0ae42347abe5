/*
 * Binds the accordion_credit_cards layout, whose LinearLayoutCompat root holds an add-card
 * navigation item and a card list view. inflate builds the tree detached from the parent and calls
 * bind. bind finds addCardItem and then cardsListView, and throws a NullPointerException with the
 * resource name of the first one not found.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.accordion.AccordionNavItem;

public final class AccordionCreditCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AccordionNavItem addCardItem;

  @NonNull
  public final CustomRecyclerView cardsListView;

  private AccordionCreditCardsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AccordionNavItem addCardItem, @NonNull CustomRecyclerView cardsListView) {
    this.rootView = rootView;
    this.addCardItem = addCardItem;
    this.cardsListView = cardsListView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionCreditCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionCreditCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, not the parent, for binding.
    // Because attaching happens only when asked, parent may be null otherwise.
    View root = inflater.inflate(R.layout.accordion_credit_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionCreditCardsBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    // Both children must exist. addCardItem is looked up first, so its id is the one reported when
    // both are missing.
    missingId: {
      id = R.id.addCardItem;
      AccordionNavItem addCardItem = ViewBindings.findChildViewById(rootView, id);
      if (addCardItem == null) {
        break missingId;
      }

      id = R.id.cardsListView;
      CustomRecyclerView cardsListView = ViewBindings.findChildViewById(rootView, id);
      if (cardsListView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, and any other root type fails with
      // ClassCastException.
      return new AccordionCreditCardsBinding((LinearLayoutCompat) rootView, addCardItem,
          cardsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
