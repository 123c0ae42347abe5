/*
 * Binds a pay-later row whose LinearLayoutCompat root holds one required child, the selectedBadge
 * image. inflate builds the row from row_pay_later and delegates to bind, which throws if the
 * badge is absent. A returned binding therefore always has both its root and its badge.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class RowPayLaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView selectedBadge;

  private RowPayLaterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPayLaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPayLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params; addView below does the
    // attach only when asked.
    View root = inflater.inflate(R.layout.row_pay_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPayLaterBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.selectedBadge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      // With a single lookup, the only id the exception path can ever report is selectedBadge.
      return new RowPayLaterBinding((LinearLayoutCompat) rootView, selectedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
