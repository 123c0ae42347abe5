/*
 * Binds an order history card row: a CustomCardView root holding the order id, date, status and
 * total views, a nested product list, cancel and view-receipt buttons, a header image view, a
 * divider and two guidelines. Both inflate overloads inflate row_order_history_item and pass the
 * root to bind, which resolves all thirteen children by id in a fixed order. bind either returns a
 * binding in which every field is non-null or throws naming the first child it could not find, so
 * holders can use the fields without checks.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton cancelOrderButton;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * The two Guidelines are ConstraintLayout helper views, found by id like any other child and
   * just as required.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView orderDateView;

  @NonNull
  public final CustomTextView orderIdView;

  @NonNull
  public final CustomTextView orderStatus;

  @NonNull
  public final CustomTextView orderTotalAmount;

  @NonNull
  public final ConstraintLayout orderTotalContainer;

  @NonNull
  public final CustomTextView orderTotalLabel;

  /**
   * A nested list inside the card; this binding only finds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final CustomRecyclerView productsRecyclerView;

  @NonNull
  public final CustomMaterialButton viewReceiptButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private RowOrderHistoryItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton cancelOrderButton, @NonNull View divider,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView orderDateView,
      @NonNull CustomTextView orderIdView, @NonNull CustomTextView orderStatus,
      @NonNull CustomTextView orderTotalAmount, @NonNull ConstraintLayout orderTotalContainer,
      @NonNull CustomTextView orderTotalLabel, @NonNull CustomRecyclerView productsRecyclerView,
      @NonNull CustomMaterialButton viewReceiptButton) {
    this.rootView = rootView;
    this.cancelOrderButton = cancelOrderButton;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.orderDateView = orderDateView;
    this.orderIdView = orderIdView;
    this.orderStatus = orderStatus;
    this.orderTotalAmount = orderTotalAmount;
    this.orderTotalContainer = orderTotalContainer;
    this.orderTotalLabel = orderTotalLabel;
    this.productsRecyclerView = productsRecyclerView;
    this.viewReceiptButton = viewReceiptButton;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the card layout params for that parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_order_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss with id left on that view; for example if orderStatus is
    // absent, after seven successful lookups the exception names orderStatus and the last five are
    // skipped.
    missingId: {
      id = R.id.cancelOrderButton;
      CustomMaterialButton cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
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

      id = R.id.orderDateView;
      CustomTextView orderDateView = ViewBindings.findChildViewById(rootView, id);
      if (orderDateView == null) {
        break missingId;
      }

      id = R.id.orderIdView;
      CustomTextView orderIdView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdView == null) {
        break missingId;
      }

      id = R.id.orderStatus;
      CustomTextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orderTotalAmount;
      CustomTextView orderTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalAmount == null) {
        break missingId;
      }

      id = R.id.orderTotalContainer;
      ConstraintLayout orderTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalContainer == null) {
        break missingId;
      }

      id = R.id.orderTotalLabel;
      CustomTextView orderTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalLabel == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      CustomRecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewReceiptButton;
      CustomMaterialButton viewReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptButton == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast comes last, so a root that
      // is not a CustomCardView throws ClassCastException instead of the missing-view exception.
      return new RowOrderHistoryItemBinding((CustomCardView) rootView, cancelOrderButton, divider,
          guidelineEnd, guidelineStart, imageHeaderView, orderDateView, orderIdView, orderStatus,
          orderTotalAmount, orderTotalContainer, orderTotalLabel, productsRecyclerView,
          viewReceiptButton);
    }
    // getResourceName expands the failing id into its full package:type/entry name, so the message
    // shows which of the thirteen views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
