/*
 * Gives typed access to a layout whose root is a LinearLayoutCompat holding one required
 * EmptyStateView. inflate inflates detached, optionally attaches to a parent, and passes the root
 * to bind, which either returns a binding or throws when emptyState is missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.EmptyStateView;

public final class FragmentLendleaseCheckUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EmptyStateView emptyState;

  private FragmentLendleaseCheckUserBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyStateView emptyState) {
    this.rootView = rootView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the LinearLayoutCompat that bind received, unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentLendleaseCheckUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLendleaseCheckUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the view handed to bind is the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_lendlease_check_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLendleaseCheckUserBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // With one required child, the block can only be left early when the emptyState id is missing.
    missingId: {
      id = R.id.emptyState;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat, or a ClassCastException is thrown.
      return new FragmentLendleaseCheckUserBinding((LinearLayoutCompat) rootView, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
