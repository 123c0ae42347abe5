/*
 * Gives typed access to the toolbar, tab layout and ViewPager of the fragment_event_main layout,
 * whose root is a plain LinearLayout. inflate builds the tree and calls bind. bind resolves the
 * three children in order and throws, naming the first missing id, so a returned binding never
 * holds a null field.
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

public final class FragmentEventMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTabLayout eventTabs;

  /**
   * This is the androidx viewpager library's ViewPager and not ViewPager2; the layout element must
   * be that class or a subclass for the lookup's cast to pass.
   */
  @NonNull
  public final ViewPager eventViewpager;

  private FragmentEventMainBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTabLayout eventTabs,
      @NonNull ViewPager eventViewpager) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.eventTabs = eventTabs;
    this.eventViewpager = eventViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is this LinearLayout; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_event_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.event_tabs;
      // A view with this id but a class other than CustomTabLayout throws ClassCastException at
      // this assignment instead of reaching the null check.
      CustomTabLayout eventTabs = ViewBindings.findChildViewById(rootView, id);
      if (eventTabs == null) {
        break missingId;
      }

      id = R.id.event_viewpager;
      ViewPager eventViewpager = ViewBindings.findChildViewById(rootView, id);
      if (eventViewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or a subclass for this cast to succeed; a wrong root type
      // throws ClassCastException here and never reaches the missing-id message.
      return new FragmentEventMainBinding((LinearLayout) rootView, cbreToolbarView, eventTabs,
          eventViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
