/*
 * Binds the view_list_section_header layout: a ConstraintLayout root with title, action and
 * sub-header text views. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent only when asked, and then call bind. bind resolves the three children by id and
 * throws, naming the missing id, if any child is absent.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewListSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView headerActionView;

  @NonNull
  public final CustomTextView headerTitleView;

  @NonNull
  public final CustomTextView subHeaderView;

  private ViewListSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView headerActionView, @NonNull CustomTextView headerTitleView,
      @NonNull CustomTextView subHeaderView) {
    this.rootView = rootView;
    this.headerActionView = headerActionView;
    this.headerTitleView = headerTitleView;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the view is added below instead. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_list_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListSectionHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.headerActionView;
      CustomTextView headerActionView = ViewBindings.findChildViewById(rootView, id);
      if (headerActionView == null) {
        break missingId;
      }

      id = R.id.headerTitleView;
      CustomTextView headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      id = R.id.subHeaderView;
      CustomTextView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // bind casts the root to ConstraintLayout, so binding a root of another type throws
      // ClassCastException even after every child was found.
      return new ViewListSectionHeaderBinding((ConstraintLayout) rootView, headerActionView,
          headerTitleView, subHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
