/*
 * Gives typed access to the toolbar and content view inside the fragment_content_with_toolbar
 * layout, whose root is a LinearLayoutCompat. inflate creates the tree and passes it to bind. bind
 * finds both children by id and throws, naming the first one that is absent, so a returned binding
 * always holds non-null references.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.ContentView;

public final class FragmentContentWithToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ContentView contentView;

  private FragmentContentWithToolbarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ContentView contentView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view is the layout root and not parent; the
    // optional attach happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentWithToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      // The search covers the descendants of rootView but not rootView itself. A view with this id
      // but a different class fails with ClassCastException at this assignment.
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayoutCompat for this cast to succeed.
      return new FragmentContentWithToolbarBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
