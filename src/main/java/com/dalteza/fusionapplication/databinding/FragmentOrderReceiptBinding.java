/*
 * Binds the fragment_order_receipt layout's two children, a FooterButton and a CustomRecyclerView,
 * to typed fields on a FrameLayout root. inflate builds the tree and delegates to bind, which
 * checks footerButton first and throws a NullPointerException naming the first missing ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentOrderReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomRecyclerView orderDetailsList;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private FragmentOrderReceiptBinding(@NonNull FrameLayout rootView,
      @NonNull FooterButton footerButton, @NonNull CustomRecyclerView orderDetailsList) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.orderDetailsList = orderDetailsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, the manual addView below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderReceiptBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.orderDetailsList;
      CustomRecyclerView orderDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentOrderReceiptBinding((FrameLayout) rootView, footerButton, orderDetailsList);
    }
    // id holds whichever lookup returned null; with both views absent, this is R.id.footerButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
