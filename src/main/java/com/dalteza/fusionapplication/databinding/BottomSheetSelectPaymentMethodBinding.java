/*
 * Maps the bottom_sheet_select_payment_method layout to four final fields, all under a
 * CoordinatorLayout root: an ImageView, a FooterButton, a CustomRecyclerView and a nested
 * FrameLayout. inflate produces the view tree and bind fills the fields, so a binding returned by
 * either path has every field non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class BottomSheetSelectPaymentMethodBinding implements ViewBinding {
  /**
   * Cast from the View given to bind, so bind accepts any View at compile time but fails at run
   * time unless that View is a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addPaymentOption;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomRecyclerView paymentOptionsList;

  @NonNull
  public final FrameLayout progress;

  private BottomSheetSelectPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addPaymentOption, @NonNull FooterButton footerButton,
      @NonNull CustomRecyclerView paymentOptionsList, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.addPaymentOption = addPaymentOption;
    this.footerButton = footerButton;
    this.paymentOptionsList = paymentOptionsList;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and its own layout_ attributes are
    // dropped because there is no container to build parameters for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_select_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectPaymentMethodBinding bind(@NonNull View rootView) {
    // Lookups stop at the first null. With addPaymentOption and footerButton present but
    // paymentOptionsList absent, progress is never searched and the message names
    // paymentOptionsList.
    int id;
    missingId: {
      id = R.id.addPaymentOption;
      ImageView addPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentOption == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.paymentOptionsList;
      CustomRecyclerView paymentOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsList == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which backs the @NonNull field
      // annotations.
      return new BottomSheetSelectPaymentMethodBinding((CoordinatorLayout) rootView,
          addPaymentOption, footerButton, paymentOptionsList, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
