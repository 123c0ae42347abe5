/*
 * Binds the fragment_webview_toolbar layout, rooted in a RelativeLayout, to its toolbar, progress
 * bar and WebView. The inflate overloads inflate the layout and hand its root to bind. bind looks
 * up the three children in that order and passes them to the private constructor. A null lookup
 * instead leads to a NullPointerException that names the missing id, so a binding never holds a
 * null field.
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

public final class FragmentWebviewToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this constructor. Each parameter here has a distinct type, so an argument in
   * the wrong position would not compile.
   */
  private FragmentWebviewToolbarBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentWebviewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout's root rather than parent;
    // adding to parent is done explicitly after inflation.
    View root = inflater.inflate(R.layout.fragment_webview_toolbar, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewToolbarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Looked up under the snake_case id cbre_toolbar_view, while the field is named
      // cbreToolbarView.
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
      // The generic result is cast to WebView, so a view of another class under the webView id
      // throws ClassCastException at this assignment.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after all three children are found.
      return new FragmentWebviewToolbarBinding((RelativeLayout) rootView, cbreToolbarView,
          progressBar, webView);
    }
    // Converts the failing id into its resource name, ending in id/ and the layout's id, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
