/*
 * Binds activity_personal_details, whose root is a CoordinatorLayout, to fourteen public view
 * fields. inflate creates the tree and passes its root to bind, which searches the root's
 * descendants for thirteen ids in a fixed order and takes mainLayout by casting the root. The
 * first null lookup ends the search with a NullPointerException naming that id, so any instance
 * that exists holds every view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityPersonalDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView emailAddressLabel;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final CustomEditText etFirstName;

  @NonNull
  public final CustomEditText etLastName;

  @NonNull
  public final CustomTextView firstName;

  @NonNull
  public final CustomTextView lastName;

  /**
   * Not looked up by id: bind sets it to the root itself, so mainLayout and getRoot() return the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  /**
   * Two separate ProgressBar fields, progressBarBuilding and regoProgressBar, each with its own
   * id; both must exist for bind to succeed.
   */
  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final ProgressBar regoProgressBar;

  @NonNull
  public final CustomRelativeLayout rlEmail;

  @NonNull
  public final CustomRelativeLayout rlFirstName;

  @NonNull
  public final CustomRelativeLayout rlLastName;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ActivityPersonalDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull LinearLayout container,
      @NonNull CustomTextView emailAddressLabel, @NonNull CustomEditText etEmail,
      @NonNull CustomEditText etFirstName, @NonNull CustomEditText etLastName,
      @NonNull CustomTextView firstName, @NonNull CustomTextView lastName,
      @NonNull CoordinatorLayout mainLayout, @NonNull ProgressBar progressBarBuilding,
      @NonNull ProgressBar regoProgressBar, @NonNull CustomRelativeLayout rlEmail,
      @NonNull CustomRelativeLayout rlFirstName, @NonNull CustomRelativeLayout rlLastName) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.emailAddressLabel = emailAddressLabel;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.firstName = firstName;
    this.lastName = lastName;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.regoProgressBar = regoProgressBar;
    this.rlEmail = rlEmail;
    this.rlFirstName = rlFirstName;
    this.rlLastName = rlLastName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and its root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the returned View is the layout's own root, not parent, while parent still
    // lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_personal_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so the break leaves the failing id behind. For example, if
      // etFirstName is missing, the message names etFirstName and the remaining eight lookups
      // never run.
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_address_label;
      CustomTextView emailAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLabel == null) {
        break missingId;
      }

      id = R.id.etEmail;
      // The declared type fixes the generic result, so a view with this id that is not a
      // CustomEditText throws ClassCastException rather than reaching the null check.
      CustomEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      CustomEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      CustomEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.first_name;
      CustomTextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      CustomTextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a CoordinatorLayout fails here
      // only after the first eight children were found.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.regoProgressBar;
      ProgressBar regoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (regoProgressBar == null) {
        break missingId;
      }

      id = R.id.rlEmail;
      CustomRelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rlFirstName;
      CustomRelativeLayout rlFirstName = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstName == null) {
        break missingId;
      }

      id = R.id.rlLastName;
      CustomRelativeLayout rlLastName = ViewBindings.findChildViewById(rootView, id);
      if (rlLastName == null) {
        break missingId;
      }

      // Arguments follow the field order; mainLayout and the cast rootView are the same object,
      // passed twice.
      return new ActivityPersonalDetailsBinding((CoordinatorLayout) rootView, btnContinue, container,
          emailAddressLabel, etEmail, etFirstName, etLastName, firstName, lastName, mainLayout,
          progressBarBuilding, regoProgressBar, rlEmail, rlFirstName, rlLastName);
    }
    // getResourceName maps the int id to a package:id/entry name for the message; id here is
    // always the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
