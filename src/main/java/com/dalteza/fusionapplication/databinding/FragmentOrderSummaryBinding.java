/*
 * Binds the fragment_order_summary layout's three children, a FooterButton, a CbreToolbar and a
 * CustomRecyclerView, to typed fields on a ConstraintLayout root. inflate builds the tree from the
 * layout resource and passes its root to bind. bind checks btnPlaceOrder, then the toolbar, then
 * the list. It throws a NullPointerException naming the first ID that is missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

/**
 * A view binding type which allows you to reference the inflated views in a layout file.
 */
public final class FragmentOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButton btnPlaceOrder;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView orderSummaryRecyclerView;

  /**
   * Only bind calls this, once all three lookups returned non-null views.
   */
  private FragmentOrderSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FooterButton btnPlaceOrder, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomRecyclerView orderSummaryRecyclerView) {
    this.rootView = rootView;
    this.btnPlaceOrder = btnPlaceOrder;
    this.cbreToolbarView = cbreToolbarView;
    this.orderSummaryRecyclerView = orderSummaryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container-derived layout params are
    // set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed for attachment so the layout's own root comes back for bind; parent
    // is still passed so the inflater can build matching layout params.
    View root = inflater.inflate(R.layout.fragment_order_summary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSummaryBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.btnPlaceOrder;
      FooterButton btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.orderSummaryRecyclerView;
      CustomRecyclerView orderSummaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all three children
      // were found.
      return new FragmentOrderSummaryBinding((ConstraintLayout) rootView, btnPlaceOrder,
          cbreToolbarView, orderSummaryRecyclerView);
    }
    // Reached only through a break; for example, with the button present but both others missing,
    // id is R.id.cbre_toolbar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
