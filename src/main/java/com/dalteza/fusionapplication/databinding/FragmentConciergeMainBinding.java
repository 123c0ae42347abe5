/*
 * Binds the fragment_concierge_main layout, rooted in a LinearLayout, to typed fields for its
 * toolbar, tab strip and view pager. Both inflate overloads end in bind, which also accepts a view
 * inflated elsewhere. bind looks up every required child and calls the private constructor only
 * when all are found, so a returned binding never holds a null view.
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

public final class FragmentConciergeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  private FragmentConciergeMainBinding(@NonNull LinearLayout rootView,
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
  public static FragmentConciergeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a given parent still supplies layout params while the
    // inflater returns the layout root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_concierge_main, parent, false);
    // Requires a non-null parent when true; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeMainBinding bind(@NonNull View rootView) {
    // Tracks the id of each required view so a missing one can be reported by name.
    int id;
    // Breaking out leaves id on the first absent view in field order; if only tabs is absent, id
    // is R.id.tabs and the message names that resource.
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

      // Throws ClassCastException if the layout root is not a LinearLayout, even though every
      // lookup succeeded.
      return new FragmentConciergeMainBinding((LinearLayout) rootView, cbreToolbarView, tabs,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
