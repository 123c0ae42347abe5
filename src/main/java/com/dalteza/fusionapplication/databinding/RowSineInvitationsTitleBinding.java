/*
 * Wraps the row_sine_invitations_title layout, whose whole content is one CustomTextView root, so
 * the binding has no child fields and bind only checks and casts the root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSineInvitationsTitleBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  private RowSineInvitationsTitleBinding(@NonNull CustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSineInvitationsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSineInvitationsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sine_invitations_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSineInvitationsTitleBinding bind(@NonNull View rootView) {
    // With no children to look up, the only failure is a null root, reported by parameter name
    // rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a CustomTextView.
    return new RowSineInvitationsTitleBinding((CustomTextView) rootView);
  }
}
