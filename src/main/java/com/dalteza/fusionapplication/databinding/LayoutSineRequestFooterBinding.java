/*
 * Binds a LinearLayout root holding the add-visitor CustomMaterialButton and the notes
 * MultiLineTextFormFieldView. inflate builds the tree from R.layout.layout_sine_request_footer and
 * passes it to bind. bind checks the button first and the notes field second, and returns the
 * holder only when both are found.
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
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;

public final class LayoutSineRequestFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton sineCreateInvitationAddVisitor;

  @NonNull
  public final MultiLineTextFormFieldView sineCreateInvitationNotes;

  private LayoutSineRequestFooterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton sineCreateInvitationAddVisitor,
      @NonNull MultiLineTextFormFieldView sineCreateInvitationNotes) {
    this.rootView = rootView;
    this.sineCreateInvitationAddVisitor = sineCreateInvitationAddVisitor;
    this.sineCreateInvitationNotes = sineCreateInvitationNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineRequestFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineRequestFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the footer's own root rather than the parent; the
    // parent is used only for layout params, and addView does any attaching.
    View root = inflater.inflate(R.layout.layout_sine_request_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineRequestFooterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The button is checked before the notes field, so if both are absent, only the button's id
      // is reported.
      id = R.id.sine_create_invitation_add_visitor;
      CustomMaterialButton sineCreateInvitationAddVisitor = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationAddVisitor == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_notes;
      MultiLineTextFormFieldView sineCreateInvitationNotes = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationNotes == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutSineRequestFooterBinding((LinearLayout) rootView,
          sineCreateInvitationAddVisitor, sineCreateInvitationNotes);
    }
    // Resolves id to its full resource name for the message. id names whichever of the two lookups
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
