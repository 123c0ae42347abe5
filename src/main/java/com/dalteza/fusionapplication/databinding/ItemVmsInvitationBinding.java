/*
 * Binds the item_vms_invitation layout, a CustomCardView root holding three HeaderWithIconView
 * rows and two CustomTextView labels, and exposes each as a final field. inflate creates the card
 * and passes it to bind. bind resolves the five children in a fixed order and constructs the
 * binding only if all are present. getRoot returns the root itself, typed as CustomCardView.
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
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class ItemVmsInvitationBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final HeaderWithIconView endTimeRow;

  @NonNull
  public final CustomTextView referenceLabel;

  @NonNull
  public final HeaderWithIconView startTimeRow;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final HeaderWithIconView visitTypeRow;

  /**
   * Private; bind is the single path that creates instances, after every argument has been checked
   * non-null.
   */
  private ItemVmsInvitationBinding(@NonNull CustomCardView rootView,
      @NonNull HeaderWithIconView endTimeRow, @NonNull CustomTextView referenceLabel,
      @NonNull HeaderWithIconView startTimeRow, @NonNull CustomTextView statusLabel,
      @NonNull HeaderWithIconView visitTypeRow) {
    this.rootView = rootView;
    this.endTimeRow = endTimeRow;
    this.referenceLabel = referenceLabel;
    this.startTimeRow = startTimeRow;
    this.statusLabel = statusLabel;
    this.visitTypeRow = visitTypeRow;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVmsInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVmsInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so bind receives the card itself. When attachToParent is true
    // the card is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_vms_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVmsInvitationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID, which is then reported.
    int id;
    // Lookups follow field order: endTimeRow, referenceLabel, startTimeRow, statusLabel,
    // visitTypeRow. A layout missing both startTimeRow and visitTypeRow reports startTimeRow.
    missingId: {
      id = R.id.endTimeRow;
      HeaderWithIconView endTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (endTimeRow == null) {
        break missingId;
      }

      id = R.id.referenceLabel;
      CustomTextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      id = R.id.startTimeRow;
      HeaderWithIconView startTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (startTimeRow == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.visitTypeRow;
      HeaderWithIconView visitTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeRow == null) {
        break missingId;
      }

      // Casting the root to CustomCardView throws ClassCastException if bind gets a different root
      // type.
      return new ItemVmsInvitationBinding((CustomCardView) rootView, endTimeRow, referenceLabel,
          startTimeRow, statusLabel, visitTypeRow);
    }
    // id still holds the failed lookup, e.g. "com.dalteza.fusionapplication:id/statusLabel".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the missing ID is readable in a crash report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
