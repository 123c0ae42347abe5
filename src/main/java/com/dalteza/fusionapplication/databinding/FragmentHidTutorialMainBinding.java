/*
 * Wraps the tree inflated from fragment_hid_tutorial_main and exposes a button, a pager indicator,
 * a close image, the outer layout and a WrapHeightViewPager. The inflate overloads build the tree
 * and pass its root to bind, which finds four children by id and stops with a NullPointerException
 * naming the first one absent. The outer layout is not looked up; it is the root itself, so
 * llOuter and getRoot return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.WrapHeightViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Fields are final and set once in the constructor, so the binding always points at the tree it
 * was built from.
 */
public final class FragmentHidTutorialMainBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnAction;

  @NonNull
  public final ScrollingPagerIndicator customPagerIndicator;

  @NonNull
  public final ImageView imgClose;

  /**
   * Always the same reference as rootView, because bind assigns it from the root rather than from
   * a lookup.
   */
  @NonNull
  public final CustomLinearLayout llOuter;

  @NonNull
  public final WrapHeightViewPager viewpager;

  /**
   * Receives the root twice, once as rootView and once as llOuter, and stores both without checks.
   */
  private FragmentHidTutorialMainBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnAction,
      @NonNull ScrollingPagerIndicator customPagerIndicator, @NonNull ImageView imgClose,
      @NonNull CustomLinearLayout llOuter, @NonNull WrapHeightViewPager viewpager) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.customPagerIndicator = customPagerIndicator;
    this.imgClose = imgClose;
    this.llOuter = llOuter;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The attach, if requested, happens on the next lines
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btnAction, custom_pager_indicator, imgClose, viewpager, and only the
   * first absent one is reported.
   */
  @NonNull
  public static FragmentHidTutorialMainBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the error.
    int id;
    missingId: {
      id = R.id.btnAction;
      CustomMaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.custom_pager_indicator;
      ScrollingPagerIndicator customPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customPagerIndicator == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // Cannot break out, because the root is cast instead of searched. A root that is not a
      // CustomLinearLayout throws ClassCastException here, before viewpager is checked.
      CustomLinearLayout llOuter = (CustomLinearLayout) rootView;

      id = R.id.viewpager;
      WrapHeightViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentHidTutorialMainBinding((CustomLinearLayout) rootView, btnAction,
          customPagerIndicator, imgClose, llOuter, viewpager);
    }
    // id holds the last id assigned before the break. For example, a missing viewpager reports
    // R.id.viewpager, not imgClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
