/*
 * Gives typed access to the eleven child views of the fragment_event_checkout layout under its
 * ConstraintLayout root. These include the order summary list, the payment details, two order
 * footer buttons, a scroll view, and the terms and policies views. inflate creates the tree and
 * hands it to bind, which looks the children up in a fixed order and throws, naming the first id
 * it cannot find. A binding is returned only once all eleven have resolved, so no field is ever
 * null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.TsAndCsView;
import com.dalteza.fusionapplication.customview.payment.PaymentDetailsView;

public final class FragmentEventCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView eventTimeDuration;

  @NonNull
  public final PaymentDetailsView paymentDetailsView;

  /**
   * placeEventOrderBtn and placeEventOrderBtnScrollable are two separate FooterButton views, and
   * bind requires both; if either is missing, the whole binding fails.
   */
  @NonNull
  public final FooterButton placeEventOrderBtn;

  @NonNull
  public final FooterButton placeEventOrderBtnScrollable;

  @NonNull
  public final CustomRecyclerView rvOrderSummary;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tvEventTitle;

  /**
   * This field is declared as plain View, so any view class with the id vBottomPlaceHolder
   * satisfies the lookup.
   */
  @NonNull
  public final View vBottomPlaceHolder;

  @NonNull
  public final TsAndCsView vPolicies;

  /**
   * vPolicies and vTerms share the TsAndCsView type but are bound to distinct ids, so swapping
   * their ids in the layout would silently swap the two fields.
   */
  @NonNull
  public final TsAndCsView vTerms;

  private FragmentEventCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView eventTimeDuration,
      @NonNull PaymentDetailsView paymentDetailsView, @NonNull FooterButton placeEventOrderBtn,
      @NonNull FooterButton placeEventOrderBtnScrollable,
      @NonNull CustomRecyclerView rvOrderSummary, @NonNull NestedScrollView scrollView,
      @NonNull CustomTextView tvEventTitle, @NonNull View vBottomPlaceHolder,
      @NonNull TsAndCsView vPolicies, @NonNull TsAndCsView vTerms) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.eventTimeDuration = eventTimeDuration;
    this.paymentDetailsView = paymentDetailsView;
    this.placeEventOrderBtn = placeEventOrderBtn;
    this.placeEventOrderBtnScrollable = placeEventOrderBtnScrollable;
    this.rvOrderSummary = rvOrderSummary;
    this.scrollView = scrollView;
    this.tvEventTitle = tvEventTitle;
    this.vBottomPlaceHolder = vBottomPlaceHolder;
    this.vPolicies = vPolicies;
    this.vTerms = vTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is this layout's ConstraintLayout and not parent;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCheckoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so the error can name it.
    int id;
    // The lookup order decides which id the error names: if both the toolbar and vTerms are
    // missing, the message names cbre_toolbar_view because that check runs first.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.eventTimeDuration;
      CustomTextView eventTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeDuration == null) {
        break missingId;
      }

      id = R.id.paymentDetailsView;
      PaymentDetailsView paymentDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsView == null) {
        break missingId;
      }

      id = R.id.placeEventOrderBtn;
      FooterButton placeEventOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeEventOrderBtn == null) {
        break missingId;
      }

      id = R.id.placeEventOrderBtnScrollable;
      // Each typed assignment also casts the view that was found, so a view with this id but
      // another class throws ClassCastException instead of reaching the null check.
      FooterButton placeEventOrderBtnScrollable = ViewBindings.findChildViewById(rootView, id);
      if (placeEventOrderBtnScrollable == null) {
        break missingId;
      }

      id = R.id.rvOrderSummary;
      CustomRecyclerView rvOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderSummary == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      CustomTextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.vBottomPlaceHolder;
      View vBottomPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPlaceHolder == null) {
        break missingId;
      }

      id = R.id.vPolicies;
      TsAndCsView vPolicies = ViewBindings.findChildViewById(rootView, id);
      if (vPolicies == null) {
        break missingId;
      }

      id = R.id.vTerms;
      TsAndCsView vTerms = ViewBindings.findChildViewById(rootView, id);
      if (vTerms == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a tree that has all eleven ids
      // under a root of another class still fails here.
      return new FragmentEventCheckoutBinding((ConstraintLayout) rootView, cbreToolbarView,
          eventTimeDuration, paymentDetailsView, placeEventOrderBtn, placeEventOrderBtnScrollable,
          rvOrderSummary, scrollView, tvEventTitle, vBottomPlaceHolder, vPolicies, vTerms);
    }
    // id holds the last value assigned before the break, which is always the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
