/*
 * Inflates fragment_subscription_receipt and binds a LinearLayout root with thirteen required
 * children: a toolbar, a Guideline and eleven text views. Both inflate overloads end in bind,
 * which searches for each id in a fixed order, builds the binding only when all are present, and
 * otherwise throws for the first id not found. Instances are created only through bind because the
 * constructor is private, and every reference is final.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentSubscriptionReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * A Guideline is itself a View, so it is looked up and null-checked like the text views; a
   * layout without it fails bind even though the Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CustomTextView txtSubscriptionDate;

  @NonNull
  public final CustomTextView txtSubscriptionId;

  @NonNull
  public final CustomTextView txtSubscriptionIdTitle;

  @NonNull
  public final CustomTextView txtSubscriptionMethod;

  @NonNull
  public final CustomTextView txtSubscriptionName;

  @NonNull
  public final CustomTextView txtSubscriptionTotal;

  @NonNull
  public final CustomTextView valSubDate;

  @NonNull
  public final CustomTextView valSubId;

  @NonNull
  public final CustomTextView valSubMethod;

  @NonNull
  public final CustomTextView valSubName;

  @NonNull
  public final CustomTextView valSubTotal;

  /**
   * Private and reached only from bind, after each of the thirteen lookups has returned a non-null
   * view.
   */
  private FragmentSubscriptionReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull Guideline guideline,
      @NonNull CustomTextView txtSubscriptionDate, @NonNull CustomTextView txtSubscriptionId,
      @NonNull CustomTextView txtSubscriptionIdTitle,
      @NonNull CustomTextView txtSubscriptionMethod, @NonNull CustomTextView txtSubscriptionName,
      @NonNull CustomTextView txtSubscriptionTotal, @NonNull CustomTextView valSubDate,
      @NonNull CustomTextView valSubId, @NonNull CustomTextView valSubMethod,
      @NonNull CustomTextView valSubName, @NonNull CustomTextView valSubTotal) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.guideline = guideline;
    this.txtSubscriptionDate = txtSubscriptionDate;
    this.txtSubscriptionId = txtSubscriptionId;
    this.txtSubscriptionIdTitle = txtSubscriptionIdTitle;
    this.txtSubscriptionMethod = txtSubscriptionMethod;
    this.txtSubscriptionName = txtSubscriptionName;
    this.txtSubscriptionTotal = txtSubscriptionTotal;
    this.valSubDate = valSubDate;
    this.valSubId = valSubId;
    this.valSubMethod = valSubMethod;
    this.valSubName = valSubName;
    this.valSubTotal = valSubTotal;
  }

  /**
   * Returns the same root on every call rather than inflating again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, leaving the caller to add getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent contributes layout params
    // only, and attaching is handled just below.
    View root = inflater.inflate(R.layout.fragment_subscription_receipt, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failing bind can leave the root already added to the parent.
    return bind(root);
  }

  /**
   * Any ViewGroup root passes the lookups, but only a LinearLayout survives the final cast; a
   * non-ViewGroup root makes the first lookup return null and is reported as a missing toolbar.
   */
  @NonNull
  public static FragmentSubscriptionReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order fixes which id is reported: if txt_subscription_id_title is missing, id stays
    // R.id.txt_subscription_id_title, and the eight lookups after it are skipped.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // findChildViewById searches below the root, not the root itself; a view found under this id
      // but of another class throws ClassCastException here rather than being reported as missing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.txt_subscription_date;
      CustomTextView txtSubscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDate == null) {
        break missingId;
      }

      id = R.id.txt_subscription_id;
      CustomTextView txtSubscriptionId = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionId == null) {
        break missingId;
      }

      id = R.id.txt_subscription_id_title;
      CustomTextView txtSubscriptionIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionIdTitle == null) {
        break missingId;
      }

      id = R.id.txt_subscription_method;
      CustomTextView txtSubscriptionMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionMethod == null) {
        break missingId;
      }

      id = R.id.txt_subscription_name;
      CustomTextView txtSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionName == null) {
        break missingId;
      }

      id = R.id.txt_subscription_total;
      CustomTextView txtSubscriptionTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionTotal == null) {
        break missingId;
      }

      id = R.id.val_sub_date;
      CustomTextView valSubDate = ViewBindings.findChildViewById(rootView, id);
      if (valSubDate == null) {
        break missingId;
      }

      id = R.id.val_sub_id;
      CustomTextView valSubId = ViewBindings.findChildViewById(rootView, id);
      if (valSubId == null) {
        break missingId;
      }

      id = R.id.val_sub_method;
      CustomTextView valSubMethod = ViewBindings.findChildViewById(rootView, id);
      if (valSubMethod == null) {
        break missingId;
      }

      id = R.id.val_sub_name;
      CustomTextView valSubName = ViewBindings.findChildViewById(rootView, id);
      if (valSubName == null) {
        break missingId;
      }

      id = R.id.val_sub_total;
      CustomTextView valSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (valSubTotal == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new FragmentSubscriptionReceiptBinding((LinearLayout) rootView, cbreToolbarView,
          guideline, txtSubscriptionDate, txtSubscriptionId, txtSubscriptionIdTitle,
          txtSubscriptionMethod, txtSubscriptionName, txtSubscriptionTotal, valSubDate, valSubId,
          valSubMethod, valSubName, valSubTotal);
    }
    // The message carries the full resource name, for example
    // "com.dalteza.fusionapplication:id/val_sub_total" when that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, however many views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
