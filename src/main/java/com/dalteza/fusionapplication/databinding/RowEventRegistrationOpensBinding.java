/*
 * Binds a row whose FrameLayout root contains one InfoLabelView, exposed as infoLabel. inflate
 * creates the row and bind looks up that single child, throwing with its resource name if the
 * layout lacks it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class RowEventRegistrationOpensBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InfoLabelView infoLabel;

  /**
   * Private; bind is the only caller, after infoLabel has been found.
   */
  private RowEventRegistrationOpensBinding(@NonNull FrameLayout rootView,
      @NonNull InfoLabelView infoLabel) {
    this.rootView = rootView;
    this.infoLabel = infoLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventRegistrationOpensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventRegistrationOpensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the row is added by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_event_registration_opens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventRegistrationOpensBinding bind(@NonNull View rootView) {
    // Reports the id of the required child view if it is missing.
    int id;
    missingId: {
      id = R.id.infoLabel;
      InfoLabelView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      // Only reached when infoLabel exists; the cast needs a FrameLayout root.
      return new RowEventRegistrationOpensBinding((FrameLayout) rootView, infoLabel);
    }
    // id always holds R.id.infoLabel here, as that is the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
