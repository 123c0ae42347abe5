/*
 * Holds typed references to the fourteen required views of
 * R.layout.layout_sine_invitation_details: one CustomMaterialButton, six CustomTextViews and seven
 * VerticalLabelValueViews under a LinearLayout root. inflate creates the tree and passes it to
 * bind. bind resolves each id in turn and builds the holder only when every lookup succeeds. All
 * fields are final, so a holder keeps pointing at the views it was bound to.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.VerticalLabelValueView;

public final class LayoutSineInvitationDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. Every other field is a view found by searching under this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton sineVisitorDetailCancelInvitation;

  @NonNull
  public final CustomTextView sineVisitorDetailCompany;

  @NonNull
  public final CustomTextView sineVisitorDetailCreateDatetime;

  @NonNull
  public final CustomTextView sineVisitorDetailEmail;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailEnd;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailLocation;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailMessage;

  @NonNull
  public final CustomTextView sineVisitorDetailName;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailNote;

  @NonNull
  public final CustomTextView sineVisitorDetailPhone;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailStart;

  @NonNull
  public final CustomTextView sineVisitorDetailStatus;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailSubject;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailVisitorType;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   * Argument order must match the call at the end of bind, since several parameters share a type
   * and a swap would still compile.
   */
  private LayoutSineInvitationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton sineVisitorDetailCancelInvitation,
      @NonNull CustomTextView sineVisitorDetailCompany,
      @NonNull CustomTextView sineVisitorDetailCreateDatetime,
      @NonNull CustomTextView sineVisitorDetailEmail,
      @NonNull VerticalLabelValueView sineVisitorDetailEnd,
      @NonNull VerticalLabelValueView sineVisitorDetailLocation,
      @NonNull VerticalLabelValueView sineVisitorDetailMessage,
      @NonNull CustomTextView sineVisitorDetailName,
      @NonNull VerticalLabelValueView sineVisitorDetailNote,
      @NonNull CustomTextView sineVisitorDetailPhone,
      @NonNull VerticalLabelValueView sineVisitorDetailStart,
      @NonNull CustomTextView sineVisitorDetailStatus,
      @NonNull VerticalLabelValueView sineVisitorDetailSubject,
      @NonNull VerticalLabelValueView sineVisitorDetailVisitorType) {
    // Each argument is stored as given; bind has already checked that none is null.
    this.rootView = rootView;
    this.sineVisitorDetailCancelInvitation = sineVisitorDetailCancelInvitation;
    this.sineVisitorDetailCompany = sineVisitorDetailCompany;
    this.sineVisitorDetailCreateDatetime = sineVisitorDetailCreateDatetime;
    this.sineVisitorDetailEmail = sineVisitorDetailEmail;
    this.sineVisitorDetailEnd = sineVisitorDetailEnd;
    this.sineVisitorDetailLocation = sineVisitorDetailLocation;
    this.sineVisitorDetailMessage = sineVisitorDetailMessage;
    this.sineVisitorDetailName = sineVisitorDetailName;
    this.sineVisitorDetailNote = sineVisitorDetailNote;
    this.sineVisitorDetailPhone = sineVisitorDetailPhone;
    this.sineVisitorDetailStart = sineVisitorDetailStart;
    this.sineVisitorDetailStatus = sineVisitorDetailStatus;
    this.sineVisitorDetailSubject = sineVisitorDetailSubject;
    this.sineVisitorDetailVisitorType = sineVisitorDetailVisitorType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which is
    // what bind must receive. The attaching is done by addView below.
    View root = inflater.inflate(R.layout.layout_sine_invitation_details, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineInvitationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order, from the cancel button first to the visitor type last. Only
      // the first absent view is reported, even when several are missing.
      id = R.id.sine_visitor_detail_cancel_invitation;
      CustomMaterialButton sineVisitorDetailCancelInvitation = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailCancelInvitation == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_company;
      CustomTextView sineVisitorDetailCompany = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailCompany == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_create_datetime;
      CustomTextView sineVisitorDetailCreateDatetime = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailCreateDatetime == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_email;
      CustomTextView sineVisitorDetailEmail = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailEmail == null) {
        break missingId;
      }

      // The variable's type decides the cast of the result, so a view with this id that is not a
      // VerticalLabelValueView fails with ClassCastException rather than breaking to the error
      // path.
      id = R.id.sine_visitor_detail_end;
      VerticalLabelValueView sineVisitorDetailEnd = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailEnd == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_location;
      VerticalLabelValueView sineVisitorDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailLocation == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_message;
      VerticalLabelValueView sineVisitorDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailMessage == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_name;
      CustomTextView sineVisitorDetailName = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailName == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_note;
      VerticalLabelValueView sineVisitorDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailNote == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_phone;
      CustomTextView sineVisitorDetailPhone = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailPhone == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_start;
      VerticalLabelValueView sineVisitorDetailStart = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailStart == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_status;
      CustomTextView sineVisitorDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailStatus == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_subject;
      VerticalLabelValueView sineVisitorDetailSubject = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailSubject == null) {
        break missingId;
      }

      // This is the last check; passing it means all fourteen views exist under the root.
      id = R.id.sine_visitor_detail_visitor_type;
      VerticalLabelValueView sineVisitorDetailVisitorType = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailVisitorType == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The fourteen found views are passed in the
      // constructor's parameter order.
      return new LayoutSineInvitationDetailsBinding((LinearLayout) rootView,
          sineVisitorDetailCancelInvitation, sineVisitorDetailCompany, sineVisitorDetailCreateDatetime,
          sineVisitorDetailEmail, sineVisitorDetailEnd, sineVisitorDetailLocation,
          sineVisitorDetailMessage, sineVisitorDetailName, sineVisitorDetailNote, sineVisitorDetailPhone,
          sineVisitorDetailStart, sineVisitorDetailStatus, sineVisitorDetailSubject,
          sineVisitorDetailVisitorType);
    }
    // id still holds the failed lookup. For example, if every view through
    // sine_visitor_detail_note is found but sine_visitor_detail_phone is not, the exception names
    // the phone id. getResourceName turns the int into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
