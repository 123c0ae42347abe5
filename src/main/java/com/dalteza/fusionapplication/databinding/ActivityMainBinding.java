/*
 * Binds activity_main to typed fields: inflate creates the tree inside a RelativeLayout root and
 * passes it to bind. bind looks up the content frame and the navigation view among the root's
 * descendants and throws a NullPointerException naming the first id it cannot find. mainLayout is
 * the root itself, so it and getRoot return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.MainNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final MainNavigationView navigation;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull RelativeLayout mainLayout, @NonNull MainNavigationView navigation) {
    this.rootView = rootView;
    this.content = content;
    this.mainLayout = mainLayout;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from parent while still
    // returning the inflated root. addView then attaches it only on request, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast runs before navigation is checked, so a root that is not a RelativeLayout fails
      // with ClassCastException even if navigation is also missing.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.navigation;
      MainNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, content, mainLayout, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
