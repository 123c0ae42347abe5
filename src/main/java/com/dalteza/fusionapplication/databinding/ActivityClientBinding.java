/*
 * Binds the activity_client screen. Its CoordinatorLayout root holds three Spinners, three
 * CustomRelativeLayouts, two text views, a LinearLayout container and a ProgressBar. Both inflate
 * overloads pass the new tree to bind. bind checks eleven children by id in a fixed order and
 * builds the binding only when all are present. The first missing id ends the search and is
 * reported by name. The root itself is exposed both by getRoot and by the public mainLayout field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityClientBinding implements ViewBinding {
  /**
   * Holds the same object as mainLayout; returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView dummyCountry;

  @NonNull
  public final CustomTextView dummyState;

  /**
   * Filled from the root by a cast, not by an id lookup, so it can never be reported as missing.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final CustomRelativeLayout rlBuilding;

  @NonNull
  public final CustomRelativeLayout rlCountry;

  @NonNull
  public final CustomRelativeLayout rlState;

  @NonNull
  public final Spinner spinnerBuilding;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerState;

  /**
   * Private, so only bind creates instances, and only after every argument was found.
   */
  private ActivityClientBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull LinearLayout container,
      @NonNull CustomTextView dummyCountry, @NonNull CustomTextView dummyState,
      @NonNull CoordinatorLayout mainLayout, @NonNull ProgressBar progressBarBuilding,
      @NonNull CustomRelativeLayout rlBuilding, @NonNull CustomRelativeLayout rlCountry,
      @NonNull CustomRelativeLayout rlState, @NonNull Spinner spinnerBuilding,
      @NonNull Spinner spinnerCountry, @NonNull Spinner spinnerState) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.dummyCountry = dummyCountry;
    this.dummyState = dummyState;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.rlBuilding = rlBuilding;
    this.rlCountry = rlCountry;
    this.rlState = rlState;
    this.spinnerBuilding = spinnerBuilding;
    this.spinnerCountry = spinnerCountry;
    this.spinnerState = spinnerState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the returned view is the new root that bind expects. The
    // parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_client, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with null, addView throws
      // NullPointerException and no binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // Each branch records its id before searching, so a break reports the exact view that failed.
    // For example, with everything present except spinner_country, the search gets through nine
    // views, id is R.id.spinner_country, and spinner_state is never checked.
    missingId: {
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

      id = R.id.dummy_country;
      CustomTextView dummyCountry = ViewBindings.findChildViewById(rootView, id);
      if (dummyCountry == null) {
        break missingId;
      }

      id = R.id.dummy_state;
      CustomTextView dummyState = ViewBindings.findChildViewById(rootView, id);
      if (dummyState == null) {
        break missingId;
      }

      // No id is assigned for this step; id keeps R.id.dummy_state, and the next lookup replaces
      // it before any break. A root of another type throws ClassCastException here, before the
      // remaining seven lookups run.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.rlBuilding;
      CustomRelativeLayout rlBuilding = ViewBindings.findChildViewById(rootView, id);
      if (rlBuilding == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      CustomRelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.rlState;
      CustomRelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.spinner_building;
      Spinner spinnerBuilding = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBuilding == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_state;
      Spinner spinnerState = ViewBindings.findChildViewById(rootView, id);
      if (spinnerState == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast repeats the one above, so rootView
      // and mainLayout are the same CoordinatorLayout.
      return new ActivityClientBinding((CoordinatorLayout) rootView, btnContinue, container,
          dummyCountry, dummyState, mainLayout, progressBarBuilding, rlBuilding, rlCountry, rlState,
          spinnerBuilding, spinnerCountry, spinnerState);
    }
    // getResourceName turns the recorded integer into its package:id/name form, giving the thrown
    // message a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
