/*
 * Binds a tabbed screen: a LinearLayout root holding a toolbar, a CustomTabLayout and a ViewPager.
 * inflate inflates detached, optionally attaches, and calls bind. bind requires all three children
 * and otherwise throws with the first missing id. The binding only stores references; nothing here
 * connects the tabs to the pager or sets an adapter.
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
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTabLayout;

public final class FragmentLoadingBayMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTabLayout tabs;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so any adapter set on it must be a
   * PagerAdapter.
   */
  @NonNull
  public final ViewPager viewpager;

  private FragmentLoadingBayMainBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTabLayout tabs,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBayMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects; the root is attached
    // below only when requested.
    View root = inflater.inflate(R.layout.fragment_loading_bay_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBayMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // The lookups run toolbar, tabs, then viewpager, and the first that returns null leaves the
    // block with id still set to its id.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This is reached only once all three children are found, and the cast requires the root to
      // be a LinearLayout.
      return new FragmentLoadingBayMainBinding((LinearLayout) rootView, cbreToolbarView, tabs,
          viewpager);
    }
    // The exception message includes the full resource name; for example, it ends in id/viewpager
    // when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
