/*
 * Wraps the tree inflated from fragment_home and exposes an EmptyStateView, a CustomRecyclerView,
 * a PollBanner, a SwipeRefreshLayout and a HomeToolbar as final fields. The inflate overloads
 * create the tree and give its root to bind. bind resolves the five children by id in a fixed
 * order and builds the binding only when all are present. If any is absent, bind throws a
 * NullPointerException naming the first missing id, so no binding is ever partly filled.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.HomeToolbar;
import com.dalteza.fusionapplication.feature.polls.banner.PollBanner;

/**
 * Implements ViewBinding, so getRoot hands back the LinearLayoutCompat that heads the layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EmptyStateView homeEmptyState;

  @NonNull
  public final CustomRecyclerView homeRecyclerView;

  /**
   * Looked up by id like the other children, so the layout must contain a view with id pollBanner
   * of type PollBanner.
   */
  @NonNull
  public final PollBanner pollBanner;

  /**
   * A plain SwipeRefreshLayout field. bind finds it by id among the root's descendants.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final HomeToolbar toolbar;

  /**
   * Private, so bind is the only way to create a binding. It copies the six references into final
   * fields without checks, relying on bind having rejected nulls.
   */
  private FragmentHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyStateView homeEmptyState, @NonNull CustomRecyclerView homeRecyclerView,
      @NonNull PollBanner pollBanner, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull HomeToolbar toolbar) {
    this.rootView = rootView;
    this.homeEmptyState = homeEmptyState;
    this.homeRecyclerView = homeRecyclerView;
    this.pollBanner = pollBanner;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent-based layout params.
    // Attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a missing child still leaves root inside parent when the
      // exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is homeEmptyState, homeRecyclerView, pollBanner, swipeRefresh, toolbar, and the
   * first null one ends the search.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the error.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the view being checked. For example, if
      // homeEmptyState and homeRecyclerView exist but pollBanner does not, the error names
      // R.id.pollBanner.
      id = R.id.homeEmptyState;
      EmptyStateView homeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (homeEmptyState == null) {
        break missingId;
      }

      id = R.id.homeRecyclerView;
      CustomRecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.pollBanner;
      PollBanner pollBanner = ViewBindings.findChildViewById(rootView, id);
      if (pollBanner == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      HomeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a LinearLayoutCompat
      // throws ClassCastException at this cast.
      return new FragmentHomeBinding((LinearLayoutCompat) rootView, homeEmptyState, homeRecyclerView,
          pollBanner, swipeRefresh, toolbar);
    }
    // Runs only after a break. It turns the failing numeric id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
