/*
 * Binds the activity_libraries layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which finds the toolbar and the content frame among the root's descendants. If
 * either is absent, bind throws a NullPointerException naming the first absent id. The root is
 * kept twice, as rootView behind getRoot and as the public mainLayout, so both refer to one
 * LinearLayoutCompat.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;

public final class ActivityLibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayoutCompat mainLayout;

  /**
   * Private, so bind is the only way to get an instance, and every view it passes in has already
   * passed its null check.
   */
  private ActivityLibrariesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FrameLayout content,
      @NonNull LinearLayoutCompat mainLayout) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.content = content;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the call returns the layout's own root rather than
    // parent, while parent still supplies the layout params. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibrariesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Not a child lookup: the root is cast, so rootView must be a LinearLayoutCompat or a
      // ClassCastException is thrown here.
      LinearLayoutCompat mainLayout = (LinearLayoutCompat) rootView;

      return new ActivityLibrariesBinding((LinearLayoutCompat) rootView, cbreToolbarView, content,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
