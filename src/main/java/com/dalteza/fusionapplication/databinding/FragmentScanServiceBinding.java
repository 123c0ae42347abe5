/*
 * Binds the fragment_scan_service layout, a LinearLayout root, to its toolbar, custom tab layout
 * and ViewPager. inflate inflates the layout and then calls bind. bind looks up the three children
 * in order and either returns a binding holding all of them or throws, naming the first one
 * missing.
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

public final class FragmentScanServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTabLayout customTab;

  @NonNull
  public final ViewPager pager;

  /**
   * Private, so only bind creates instances, after confirming all three views exist.
   */
  private FragmentScanServiceBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTabLayout customTab,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.customTab = customTab;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only provides layout params; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_scan_service, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is toolbar, then tab, then pager. If both the tab and the pager are missing, only
   * custom_tab is reported, because the block exits at the first failure.
   */
  @NonNull
  public static FragmentScanServiceBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.custom_tab;
      CustomTabLayout customTab = ViewBindings.findChildViewById(rootView, id);
      if (customTab == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout whose top view has another type throws
      // ClassCastException.
      return new FragmentScanServiceBinding((LinearLayout) rootView, cbreToolbarView, customTab,
          pager);
    }
    // The message carries the resource name of id, which still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
