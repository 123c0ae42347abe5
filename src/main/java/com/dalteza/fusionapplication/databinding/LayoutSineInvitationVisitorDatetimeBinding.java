/*
 * Binds a ConstraintLayout made of an ImageView and two CustomTextViews, referred to by their ids
 * as icon, label and text. inflate builds the tree from
 * R.layout.layout_sine_invitation_visitor_datetime and hands it to bind. bind finds each child by
 * id in that order and returns the holder, or throws a NullPointerException naming the first id
 * not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutSineInvitationVisitorDatetimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sineInvitationVisitorDatetimeIcon;

  @NonNull
  public final CustomTextView sineInvitationVisitorDatetimeLabel;

  @NonNull
  public final CustomTextView sineInvitationVisitorDatetimeText;

  private LayoutSineInvitationVisitorDatetimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sineInvitationVisitorDatetimeIcon,
      @NonNull CustomTextView sineInvitationVisitorDatetimeLabel,
      @NonNull CustomTextView sineInvitationVisitorDatetimeText) {
    this.rootView = rootView;
    this.sineInvitationVisitorDatetimeIcon = sineInvitationVisitorDatetimeIcon;
    this.sineInvitationVisitorDatetimeLabel = sineInvitationVisitorDatetimeLabel;
    this.sineInvitationVisitorDatetimeText = sineInvitationVisitorDatetimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineInvitationVisitorDatetimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root stays detached and gets no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineInvitationVisitorDatetimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root instead of the parent. That root is
    // what bind casts to ConstraintLayout, and addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.layout_sine_invitation_visitor_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineInvitationVisitorDatetimeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // An ImageView is required here; the cast on assignment accepts any ImageView subclass.
      id = R.id.sine_invitation_visitor_datetime_icon;
      ImageView sineInvitationVisitorDatetimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorDatetimeIcon == null) {
        break missingId;
      }

      id = R.id.sine_invitation_visitor_datetime_label;
      CustomTextView sineInvitationVisitorDatetimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorDatetimeLabel == null) {
        break missingId;
      }

      id = R.id.sine_invitation_visitor_datetime_text;
      CustomTextView sineInvitationVisitorDatetimeText = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorDatetimeText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root must be a
      // ConstraintLayout, or this cast throws.
      return new LayoutSineInvitationVisitorDatetimeBinding((ConstraintLayout) rootView,
          sineInvitationVisitorDatetimeIcon, sineInvitationVisitorDatetimeLabel,
          sineInvitationVisitorDatetimeText);
    }
    // For example, with the icon and label found but the text absent, id is
    // R.id.sine_invitation_visitor_datetime_text, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
