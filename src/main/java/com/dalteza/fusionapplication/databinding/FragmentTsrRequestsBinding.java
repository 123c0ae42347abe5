/*
 * Binds the fragment_tsr_requests layout, a LinearLayout with a toolbar and a CustomRecyclerView.
 * inflate creates the layout, optionally adds it to a parent, and hands it to bind, which finds
 * both views by id and either returns a binding holding them or throws a NullPointerException
 * naming the first missing id.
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

public final class FragmentTsrRequestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView tsrRecyclerView;

  private FragmentTsrRequestsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView tsrRecyclerView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.tsrRecyclerView = tsrRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the result stays the inflated root; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_tsr_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrRequestsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // The toolbar is checked before the list, so if both are absent only the toolbar's id is
    // reported.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.tsrRecyclerView;
      CustomRecyclerView tsrRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tsrRecyclerView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout or this cast throws a ClassCastException.
      return new FragmentTsrRequestsBinding((LinearLayout) rootView, cbreToolbarView,
          tsrRecyclerView);
    }
    // Resolves the int id to its package:id/name form, such as one ending in id/tsrRecyclerView,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
