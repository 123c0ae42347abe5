/*
 * Inflates fragment_tenant_service_request and binds its RelativeLayout root to two required
 * children, a toolbar and a recycler view. Both inflate overloads end in bind, which looks up both
 * ids in order and either builds the binding or throws for the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentTenantServiceRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView rvRequests;

  /**
   * Private; bind calls it only once both views have been found.
   */
  private FragmentTenantServiceRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView rvRequests) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.rvRequests = rvRequests;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenantServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTenantServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; if attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_tenant_service_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenantServiceRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If cbre_toolbar_view is found but rvRequests is not, id is left at R.id.rvRequests and that
    // resource name goes into the exception.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.rvRequests;
      CustomRecyclerView rvRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvRequests == null) {
        break missingId;
      }

      // Unlike the other bindings, the root must be a RelativeLayout; a LinearLayout root with
      // both views present fails this cast.
      return new FragmentTenantServiceRequestBinding((RelativeLayout) rootView, cbreToolbarView,
          rvRequests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
