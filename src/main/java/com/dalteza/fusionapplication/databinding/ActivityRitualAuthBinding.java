/*
 * Binds a root view inflated from activity_ritual_auth to its three child views. inflate inflates
 * without attaching, adds the root to the parent itself when asked, and then calls bind. bind
 * finds each child by ID in a fixed order and fails on the first missing one, so a returned
 * binding always holds all three views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomProgressBar;

/**
 * Holds the toolbar, progress bar and WebView of activity_ritual_auth (the vendor sign-in page) under a
 * RelativeLayout root.
 */
public final class ActivityRitualAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityRitualAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRitualAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRitualAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root takes its layout params from it. Attaching is done by
    // hand on the next line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ritual_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRitualAuthBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // This layout's toolbar ID is cbre_toolbar_view, unlike cbreToolbarView in activity_terms.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActivityRitualAuthBinding((RelativeLayout) rootView, cbreToolbarView,
          progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
