/*
 * Binds the tab layout, a FrameLayout root with a single CustomTextView, and exposes that text
 * view. inflate produces the root and hands it to bind, which either returns the binding or
 * throws, naming the view it could not find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView tabViewText;

  private ViewTabBinding(@NonNull FrameLayout rootView, @NonNull CustomTextView tabViewText) {
    this.rootView = rootView;
    this.tabViewText = tabViewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens on the next lines, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabViewText;
      CustomTextView tabViewText = ViewBindings.findChildViewById(rootView, id);
      if (tabViewText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewTabBinding((FrameLayout) rootView, tabViewText);
    }
    // With one lookup, a failure here always names tabViewText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
