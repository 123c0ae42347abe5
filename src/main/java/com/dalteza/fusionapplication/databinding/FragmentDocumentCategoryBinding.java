/*
 * Gives typed access to the toolbar and the CustomRecyclerView of the fragment_document_category
 * layout. Callers either inflate through one of the inflate overloads or pass an existing tree to
 * bind. bind checks the toolbar first and then the list, so when both are missing the error names
 * the toolbar id.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentDocumentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView recyclerview;

  private FragmentDocumentCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView recyclerview) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root and not parent. parent only supplies
    // layout params unless attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.fragment_document_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The lookup searches only the children of rootView and their descendants. If rootView is
      // not a ViewGroup, every lookup returns null and bind throws on the first id.
      CustomRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new FragmentDocumentCategoryBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
