/*
 * Binds the fragment_openpath_list_doors layout's two children, a CustomRecyclerView and a
 * CbreToolbar, to typed fields on a LinearLayout root. inflate builds the tree from that layout
 * and delegates to bind. bind looks up cardsList before the toolbar, and throws a
 * NullPointerException naming the first missing ID.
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

/**
 * A view binding type which allows you to reference the inflated views in a layout file.
 */
public final class FragmentOpenpathListDoorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView cardsList;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * Only bind calls this, once both lookups have returned non-null views.
   */
  private FragmentOpenpathListDoorsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView cardsList, @NonNull CbreToolbar cbreToolbarView) {
    this.rootView = rootView;
    this.cardsList = cardsList;
    this.cbreToolbarView = cbreToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenpathListDoorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenpathListDoorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, which calls addView on parent and so needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_openpath_list_doors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenpathListDoorsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.cardsList;
      CustomRecyclerView cardsList = ViewBindings.findChildViewById(rootView, id);
      if (cardsList == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after both children were
      // found.
      return new FragmentOpenpathListDoorsBinding((LinearLayout) rootView, cardsList,
          cbreToolbarView);
    }
    // Only reached through a break; if both views are missing, this names R.id.cardsList, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
