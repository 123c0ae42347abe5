/*
 * Binds the fragment_vms_terms layout, whose root is a CoordinatorLayout, to two typed children.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up closeBtn and
 * then termsView, and it builds the binding only when both are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentVmsTermsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FooterButton closeBtn;

  @NonNull
  public final TextView termsView;

  private FragmentVmsTermsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FooterButton closeBtn, @NonNull TextView termsView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.termsView = termsView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVmsTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind can cast;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_vms_terms, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVmsTermsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.closeBtn;
      FooterButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.termsView;
      TextView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException after both
      // lookups have passed.
      return new FragmentVmsTermsBinding((CoordinatorLayout) rootView, closeBtn, termsView);
    }
    // If closeBtn is missing, termsView is never checked, so the message always names the earlier
    // of the two missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
