/*
 * Gives typed access to a ConstraintLayout-rooted layout that holds a divider and a
 * CustomRecyclerView. The inflate overloads build a detached tree and pass its root to bind. bind
 * checks that both children exist before the private constructor runs, so the fields are never
 * null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class ViewEventMultiSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Found under the root like the divider; the binding only stores it and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final CustomRecyclerView multiSessionRv;

  private ViewEventMultiSessionBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull CustomRecyclerView multiSessionRv) {
    this.rootView = rootView;
    this.divider = divider;
    this.multiSessionRv = multiSessionRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventMultiSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventMultiSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new tree detached so that inflate returns its own root, which is what bind
    // needs; the parent only lends layout params.
    View root = inflater.inflate(R.layout.view_event_multi_session, parent, false);
    // A true flag requires a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventMultiSessionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The label lets a failed lookup skip the return and fall through to the throw with id still
    // set to the missing view. With divider present and multiSessionRv absent, id ends as
    // R.id.multiSessionRv.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.multiSessionRv;
      CustomRecyclerView multiSessionRv = ViewBindings.findChildViewById(rootView, id);
      if (multiSessionRv == null) {
        break missingId;
      }

      // The cast happens only once both lookups succeed, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new ViewEventMultiSessionBinding((ConstraintLayout) rootView, divider, multiSessionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
