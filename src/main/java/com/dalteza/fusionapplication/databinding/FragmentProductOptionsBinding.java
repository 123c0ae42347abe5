/*
 * Binds the product options screen, a LinearLayout with a toolbar, a footer button and a recycler
 * list, to public final fields. Either inflate overload inflates the layout resource and passes
 * the root to bind. bind looks up each child and constructs the binding only when all three are
 * found; otherwise it throws with the missing id's resource name.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentProductOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomRecyclerView menuItemRecyclerView;

  private FragmentProductOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FooterButton footerButton,
      @NonNull CustomRecyclerView menuItemRecyclerView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.footerButton = footerButton;
    this.menuItemRecyclerView = menuItemRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no parent-derived layout
    // params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductOptionsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Order matters only for the error: toolbar, footerButton and menuItemRecyclerView are checked
    // in turn, and a break leaves id on the first one that came back null.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.menuItemRecyclerView;
      CustomRecyclerView menuItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuItemRecyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout ties bind to roots of that type; a differently typed root fails
      // with ClassCastException.
      return new FragmentProductOptionsBinding((LinearLayout) rootView, cbreToolbarView,
          footerButton, menuItemRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
