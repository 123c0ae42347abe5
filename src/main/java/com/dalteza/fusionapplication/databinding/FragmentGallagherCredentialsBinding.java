/*
 * Binds the credentials layout, rooted in a LinearLayout, to a toolbar and a credentials list.
 * inflate builds the tree and passes it to bind, which constructs the binding only after finding
 * both children and otherwise throws a NullPointerException naming the missing id.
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

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentGallagherCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * A CustomRecyclerView found by id below the root; bind requires it to be present.
   */
  @NonNull
  public final CustomRecyclerView credentialsList;

  private FragmentGallagherCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView credentialsList) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.credentialsList = credentialsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallagherCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallagherCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout's root and can be cast in
    // bind.
    View root = inflater.inflate(R.layout.fragment_gallagher_credentials, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallagherCredentialsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The toolbar is checked first, so if both views are absent the message names
      // cbre_toolbar_view.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.credentialsList;
      CustomRecyclerView credentialsList = ViewBindings.findChildViewById(rootView, id);
      if (credentialsList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentGallagherCredentialsBinding((LinearLayout) rootView, cbreToolbarView,
          credentialsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
