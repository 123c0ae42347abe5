/*
 * Binds the home_carousel layout to typed references: a CustomRecyclerView and two CustomTextView
 * children under a ConstraintLayout root. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each required child by id and throws a NullPointerException naming the
 * first id it cannot find. Callers that already hold an inflated root can call bind directly.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class HomeCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView rvItems;

  @NonNull
  public final CustomTextView txtViewAll;

  @NonNull
  public final CustomTextView txtWhatsNew;

  private HomeCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView rvItems, @NonNull CustomTextView txtViewAll,
      @NonNull CustomTextView txtWhatsNew) {
    this.rootView = rootView;
    this.rvItems = rvItems;
    this.txtViewAll = txtViewAll;
    this.txtWhatsNew = txtWhatsNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even when attachToParent is true. A non-null parent still
    // lets the inflater create layout params for the root. With a null parent, the root's own
    // layout params from the XML are not applied.
    View root = inflater.inflate(R.layout.home_carousel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the view that was absent.
    // The checks run in the order rv_items, txt_view_all, txt_whats_new, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.rv_items;
      CustomRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txt_view_all;
      CustomTextView txtViewAll = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.txt_whats_new;
      CustomTextView txtWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsNew == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view tree is not a
      // ConstraintLayout.
      return new HomeCarouselBinding((ConstraintLayout) rootView, rvItems, txtViewAll,
          txtWhatsNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
