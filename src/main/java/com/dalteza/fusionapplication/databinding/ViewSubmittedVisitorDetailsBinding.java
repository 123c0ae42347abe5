/*
 * Wraps the submitted visitor details layout, whose root is a LinearLayout, and holds direct
 * references to eight of its child views. Callers get an instance from one of the inflate methods,
 * which pass the inflated root to bind, or by calling bind on a view inflated elsewhere. bind
 * looks up each child once, in a fixed order. It throws on the first child it cannot find, naming
 * that child's resource, so every returned binding holds all eight references non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewSubmittedVisitorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final CustomTextView companyField;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final CustomTextView emailField;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CustomTextView nameField;

  @NonNull
  public final CustomTextView phoneField;

  @NonNull
  public final CustomTextView visitorLabel;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ViewSubmittedVisitorDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage, @NonNull CustomTextView companyField,
      @NonNull LinearLayout detailsContainer, @NonNull CustomTextView emailField,
      @NonNull LinearLayout header, @NonNull CustomTextView nameField,
      @NonNull CustomTextView phoneField, @NonNull CustomTextView visitorLabel) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.companyField = companyField;
    this.detailsContainer = detailsContainer;
    this.emailField = emailField;
    this.header = header;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.visitorLabel = visitorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout parameters from a container and is not attached to
   * anything.
   */
  @NonNull
  public static ViewSubmittedVisitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubmittedVisitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. The attach is done
    // by hand next, so bind always receives the inflated root itself; attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_submitted_visitor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubmittedVisitorDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the id whose lookup failed after a
    // break.
    int id;
    missingId: {
      id = R.id.arrowImage;
      // A view with this id but of another class makes the assignment throw ClassCastException
      // instead of the missing-view exception.
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.companyField;
      CustomTextView companyField = ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.emailField;
      CustomTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nameField;
      CustomTextView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      CustomTextView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.visitorLabel;
      CustomTextView visitorLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitorLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewSubmittedVisitorDetailsBinding((LinearLayout) rootView, arrowImage,
          companyField, detailsContainer, emailField, header, nameField, phoneField, visitorLabel);
    }
    // For example, if arrowImage is found but companyField is not, id equals R.id.companyField.
    // The message then ends with that id's full resource name, of the form
    // package:id/companyField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
