/*
 * Binds the row_sine_invitations_visitor card, which shows a visitor's name and status and
 * includes the same date-time layout twice, once for a start and once for an end. bind finds each
 * child by id in order. For the two included layouts, it hands the found root to
 * LayoutSineInvitationVisitorDatetimeBinding.bind and stores the nested binding instead of the raw
 * view. The object is built only after all four parts are resolved; otherwise the first missing id
 * is named in the exception.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSineInvitationsVisitorBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * A nested binding for the included layout rather than a view; its getRoot gives the included
   * root.
   */
  @NonNull
  public final LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorEnd;

  @NonNull
  public final CustomTextView sineInvitationVisitorName;

  @NonNull
  public final LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorStart;

  @NonNull
  public final CustomTextView sineInvitationVisitorStatus;

  private RowSineInvitationsVisitorBinding(@NonNull CustomCardView rootView,
      @NonNull LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorEnd,
      @NonNull CustomTextView sineInvitationVisitorName,
      @NonNull LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorStart,
      @NonNull CustomTextView sineInvitationVisitorStatus) {
    this.rootView = rootView;
    this.sineInvitationVisitorEnd = sineInvitationVisitorEnd;
    this.sineInvitationVisitorName = sineInvitationVisitorName;
    this.sineInvitationVisitorStart = sineInvitationVisitorStart;
    this.sineInvitationVisitorStatus = sineInvitationVisitorStatus;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSineInvitationsVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSineInvitationsVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_sine_invitations_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSineInvitationsVisitorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.sine_invitation_visitor_end;
      // Looked up as a plain View because it is passed straight on to the nested bind.
      View sineInvitationVisitorEnd = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorEnd == null) {
        break missingId;
      }
      // Runs before the later lookups, so any exception thrown inside the nested bind surfaces
      // ahead of a missing-view error for name, start or status.
      LayoutSineInvitationVisitorDatetimeBinding binding_sineInvitationVisitorEnd = LayoutSineInvitationVisitorDatetimeBinding.bind(sineInvitationVisitorEnd);

      id = R.id.sine_invitation_visitor_name;
      CustomTextView sineInvitationVisitorName = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorName == null) {
        break missingId;
      }

      id = R.id.sine_invitation_visitor_start;
      View sineInvitationVisitorStart = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorStart == null) {
        break missingId;
      }
      // Same nested binding type as the end slot, applied to a different included root.
      LayoutSineInvitationVisitorDatetimeBinding binding_sineInvitationVisitorStart = LayoutSineInvitationVisitorDatetimeBinding.bind(sineInvitationVisitorStart);

      id = R.id.sine_invitation_visitor_status;
      CustomTextView sineInvitationVisitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorStatus == null) {
        break missingId;
      }

      // Stores the nested bindings, not the raw views found for the two includes.
      return new RowSineInvitationsVisitorBinding((CustomCardView) rootView,
          binding_sineInvitationVisitorEnd, sineInvitationVisitorName,
          binding_sineInvitationVisitorStart, sineInvitationVisitorStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
