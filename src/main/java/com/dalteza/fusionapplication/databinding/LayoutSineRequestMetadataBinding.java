/*
 * Binds the request metadata form under a LinearLayout root. It requires an address
 * CustomTextView, two DateTimeInputViews for start and end, a subject SingleLineTextFormFieldView,
 * a message MultiLineTextFormFieldView and a visitor-type SelectionFormFieldView. inflate creates
 * the tree from R.layout.layout_sine_request_metadata, and bind resolves the six ids. bind returns
 * a holder whose final fields keep those views, or throws a NullPointerException naming the first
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
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class LayoutSineRequestMetadataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView sineCreateInvitationAddress;

  @NonNull
  public final DateTimeInputView sineCreateInvitationEnds;

  @NonNull
  public final MultiLineTextFormFieldView sineCreateInvitationMessage;

  @NonNull
  public final DateTimeInputView sineCreateInvitationStarts;

  @NonNull
  public final SingleLineTextFormFieldView sineCreateInvitationSubject;

  @NonNull
  public final SelectionFormFieldView sineCreateInvitationVisitorType;

  /**
   * The constructor is private; only bind calls it, after all six views are found. Parameter order
   * must match the call at the end of bind, since starts and ends share a type and a swap would
   * still compile.
   */
  private LayoutSineRequestMetadataBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView sineCreateInvitationAddress,
      @NonNull DateTimeInputView sineCreateInvitationEnds,
      @NonNull MultiLineTextFormFieldView sineCreateInvitationMessage,
      @NonNull DateTimeInputView sineCreateInvitationStarts,
      @NonNull SingleLineTextFormFieldView sineCreateInvitationSubject,
      @NonNull SelectionFormFieldView sineCreateInvitationVisitorType) {
    this.rootView = rootView;
    this.sineCreateInvitationAddress = sineCreateInvitationAddress;
    this.sineCreateInvitationEnds = sineCreateInvitationEnds;
    this.sineCreateInvitationMessage = sineCreateInvitationMessage;
    this.sineCreateInvitationStarts = sineCreateInvitationStarts;
    this.sineCreateInvitationSubject = sineCreateInvitationSubject;
    this.sineCreateInvitationVisitorType = sineCreateInvitationVisitorType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineRequestMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root is neither given parent-based layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineRequestMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the form's own root rather than the parent, which bind
    // needs. Any attaching is left to addView below.
    View root = inflater.inflate(R.layout.layout_sine_request_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineRequestMetadataBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.sine_create_invitation_address;
      CustomTextView sineCreateInvitationAddress = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationAddress == null) {
        break missingId;
      }

      // Lookups go address, ends, message, starts, subject, visitor type. Because ends is checked
      // before starts, if both are missing the error names sine_create_invitation_ends.
      id = R.id.sine_create_invitation_ends;
      DateTimeInputView sineCreateInvitationEnds = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationEnds == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_message;
      MultiLineTextFormFieldView sineCreateInvitationMessage = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationMessage == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_starts;
      // This has the same DateTimeInputView type as the ends field, so only the ids tell the two
      // apart.
      DateTimeInputView sineCreateInvitationStarts = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationStarts == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_subject;
      SingleLineTextFormFieldView sineCreateInvitationSubject = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationSubject == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_visitor_type;
      // This is the last lookup; once it succeeds, all six views exist under the root.
      SelectionFormFieldView sineCreateInvitationVisitorType = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationVisitorType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutSineRequestMetadataBinding((LinearLayout) rootView,
          sineCreateInvitationAddress, sineCreateInvitationEnds, sineCreateInvitationMessage,
          sineCreateInvitationStarts, sineCreateInvitationSubject, sineCreateInvitationVisitorType);
    }
    // id holds the lookup that broke out; getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
