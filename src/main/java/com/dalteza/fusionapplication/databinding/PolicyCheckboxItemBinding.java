/*
 * Binds a layout whose RelativeLayout root holds a single PolicyCheckboxLayout. The inflate
 * overloads create and optionally attach the tree, then bind finds the one child by id and builds
 * the binding. If that child is absent, bind throws a NullPointerException naming its id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;

/**
 * A view binding for {@link RelativeLayout} rooted at {@code R.layout.policy_checkbox_item}.
 */
public final class PolicyCheckboxItemBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout; bind casts the root and throws ClassCastException for any other
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PolicyCheckboxLayout policyLayout;

  private PolicyCheckboxItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PolicyCheckboxLayout policyLayout) {
    this.rootView = rootView;
    this.policyLayout = policyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.policy_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, id can only hold policy_layout when the break runs, so a failure always names
   * that id.
   */
  @NonNull
  public static PolicyCheckboxItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.policy_layout;
      PolicyCheckboxLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      // The constructor runs only after the child was found, so policyLayout is never null in a
      // built binding.
      return new PolicyCheckboxItemBinding((RelativeLayout) rootView, policyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
