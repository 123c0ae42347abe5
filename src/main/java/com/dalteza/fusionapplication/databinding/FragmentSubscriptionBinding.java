/*
 * Inflates the fragment_subscription layout and keeps typed references to its LinearLayout root
 * and twelve required child views. Both inflate overloads end in bind, which looks up each view by
 * id in a fixed order and builds the binding only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find. The constructor is private, so bind is the only way to
 * obtain an instance, and each field is final and set once.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.payment.CreditCardSelector;

public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to LinearLayout only after all child
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton addBtn;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomCardView cardSubscription;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomLinearLayout creditCardError;

  /**
   * Bound from credit_card_progress, a different id from the progress_bar view held in
   * progressBar, so the two bars can be shown or hidden independently.
   */
  @NonNull
  public final ProgressBar creditCardProgress;

  @NonNull
  public final CreditCardSelector creditCardSelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CustomTextView tvSubscriptionHistory;

  @NonNull
  public final CustomTextView txtSubscriptionDetails;

  @NonNull
  public final CustomTextView txtSubscriptionName;

  private FragmentSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton addBtn, @NonNull CustomMaterialButton btnCancel,
      @NonNull CustomCardView cardSubscription, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomLinearLayout creditCardError, @NonNull ProgressBar creditCardProgress,
      @NonNull CreditCardSelector creditCardSelector, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout relativeLayout, @NonNull CustomTextView tvSubscriptionHistory,
      @NonNull CustomTextView txtSubscriptionDetails, @NonNull CustomTextView txtSubscriptionName) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.btnCancel = btnCancel;
    this.cardSubscription = cardSubscription;
    this.cbreToolbarView = cbreToolbarView;
    this.creditCardError = creditCardError;
    this.creditCardProgress = creditCardProgress;
    this.creditCardSelector = creditCardSelector;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
    this.tvSubscriptionHistory = tvSubscriptionHistory;
    this.txtSubscriptionDetails = txtSubscriptionDetails;
    this.txtSubscriptionName = txtSubscriptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the caller must place getRoot() in a view hierarchy
   * itself.
   */
  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so LayoutInflater returns the inflated root rather than the parent;
    // parent, when given, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any View, but a root that is not a ViewGroup makes every lookup return null, and a
   * ViewGroup that is not a LinearLayout fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup so a break leaves id naming exactly the view that
    // failed; for example, with addBtn and btn_cancel found but card_subscription absent, id
    // equals R.id.card_subscription and the nine later lookups never run.
    missingId: {
      id = R.id.addBtn;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // a view with a matching id but a different class throws ClassCastException on assignment
      // instead of being reported as missing.
      CustomMaterialButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.card_subscription;
      CustomCardView cardSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cardSubscription == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.credit_card_error;
      CustomLinearLayout creditCardError = ViewBindings.findChildViewById(rootView, id);
      if (creditCardError == null) {
        break missingId;
      }

      id = R.id.credit_card_progress;
      ProgressBar creditCardProgress = ViewBindings.findChildViewById(rootView, id);
      if (creditCardProgress == null) {
        break missingId;
      }

      id = R.id.credit_card_selector;
      CreditCardSelector creditCardSelector = ViewBindings.findChildViewById(rootView, id);
      if (creditCardSelector == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_subscription_history;
      CustomTextView tvSubscriptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionHistory == null) {
        break missingId;
      }

      id = R.id.txt_subscription_details;
      CustomTextView txtSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.txt_subscription_name;
      CustomTextView txtSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new FragmentSubscriptionBinding((LinearLayout) rootView, addBtn, btnCancel,
          cardSubscription, cbreToolbarView, creditCardError, creditCardProgress,
          creditCardSelector, progressBar, relativeLayout, tvSubscriptionHistory,
          txtSubscriptionDetails, txtSubscriptionName);
    }
    // The message carries the full resource name, for example
    // "com.dalteza.fusionapplication:id/addBtn" when addBtn is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so one call reports at most one missing view even if several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
