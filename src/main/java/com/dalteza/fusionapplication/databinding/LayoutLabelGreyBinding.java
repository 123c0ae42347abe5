/*
 * Gives typed access to a LinearLayout root holding one required CustomTextView, tvUserRoles.
 * inflate creates the tree from R.layout.layout_label_grey, optionally adds it to the parent, and
 * passes it to bind. bind either returns the holder or throws a NullPointerException naming the
 * missing id.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutLabelGreyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvUserRoles;

  private LayoutLabelGreyBinding(@NonNull LinearLayout rootView,
                                 @NonNull CustomTextView tvUserRoles) {
    this.rootView = rootView;
    this.tvUserRoles = tvUserRoles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelGreyBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens separately below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_label_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelGreyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvUserRoles;
      CustomTextView tvUserRoles = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRoles == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new LayoutLabelGreyBinding((LinearLayout) rootView, tvUserRoles);
    }
    // With a single lookup, id can only be R.id.tvUserRoles when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
