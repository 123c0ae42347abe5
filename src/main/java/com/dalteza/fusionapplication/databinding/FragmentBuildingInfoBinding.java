/*
 * Binds the fragment_building_info layout. It exposes a toolbar, a StaticViewPager container, a
 * content LinearLayout, an EmptyStateView, a CustomTabLayout, and the root itself under a second
 * name. inflate produces the tree and passes it to bind, which searches the children in
 * declaration order and throws on the first one missing.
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
import com.dalteza.fusionapplication.customview.CustomTabLayout;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.StaticViewPager;

public final class FragmentBuildingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final StaticViewPager container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EmptyStateView emptyState;

  /**
   * Same object as rootView and getRoot(). bind does not look it up but casts the root to fill it.
   */
  @NonNull
  public final LinearLayout rlApp;

  @NonNull
  public final CustomTabLayout tabs;

  private FragmentBuildingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull StaticViewPager container,
      @NonNull LinearLayout content, @NonNull EmptyStateView emptyState,
      @NonNull LinearLayout rlApp, @NonNull CustomTabLayout tabs) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.content = content;
    this.emptyState = emptyState;
    this.rlApp = rlApp;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The root is added to parent afterwards only when
   * attachToParent is true, so a null parent with true throws at addView.
   */
  @NonNull
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_building_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildingInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.container;
      StaticViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // rlApp is the root itself, so no lookup or null check applies. The cast runs before the
      // tabs lookup, so a root of another type throws ClassCastException even when tabs is
      // missing.
      LinearLayout rlApp = (LinearLayout) rootView;

      id = R.id.tabs;
      CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // rootView and rlApp are passed as the same reference, so either field reaches the same
      // LinearLayout.
      return new FragmentBuildingInfoBinding((LinearLayout) rootView, cbreToolbarView, container,
          content, emptyState, rlApp, tabs);
    }
    // id names the failed lookup. A tree whose EmptyStateView is absent, for instance, reports the
    // emptyState id, because the checks stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
