/*
 * Binds the fragment_vendor_menu layout, giving typed access to its category list, toolbar, footer
 * button and tab layout. Callers use one of the inflate methods or pass an existing view tree to
 * bind. Both paths end in bind, which resolves all four views or throws before any instance
 * exists. Fields are final, so a binding always refers to the tree it was created from.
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
import com.dalteza.fusionapplication.customview.CustomTabLayout;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentVendorMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView categoryRecyclerView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomTabLayout tabLayout;

  private FragmentVendorMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView categoryRecyclerView, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FooterButton footerButton, @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.cbreToolbarView = cbreToolbarView;
    this.footerButton = footerButton;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVendorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVendorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params for the root,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_vendor_menu, parent, false);
    // parent must be non-null on this branch, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVendorMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Each break leaves id on the view that failed. For example, if categoryRecyclerView and
    // cbre_toolbar_view are found but footerButton is missing, the message names footerButton, and
    // tabLayout is never looked up.
    missingId: {
      id = R.id.categoryRecyclerView;
      CustomRecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentVendorMenuBinding((ConstraintLayout) rootView, categoryRecyclerView,
          cbreToolbarView, footerButton, tabLayout);
    }
    // Converts the id into its resource name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
