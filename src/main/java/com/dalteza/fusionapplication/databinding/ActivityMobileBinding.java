/*
 * Binds activity_mobile, whose root is a CoordinatorLayout, to fifteen public view fields. inflate
 * creates the tree and passes its root to bind, which searches the root's descendants for fourteen
 * ids in a fixed order and takes mainLayout by casting the root. Only then does bind call the
 * private constructor, so every field is non-null once an instance exists. A lookup that returns
 * null ends the search and throws a NullPointerException naming that id.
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
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;

public final class ActivityMobileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView dummyState;

  @NonNull
  public final CustomEditText etMobile;

  /**
   * Five of the fields are PolicyCheckboxLayout views, each looked up by its own id, and all five
   * must be present for bind to succeed.
   */
  @NonNull
  public final PolicyCheckboxLayout generalVendorPolicy;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final PolicyCheckboxLayout marketingPolicy;

  @NonNull
  public final CustomTextView policyReminderText;

  @NonNull
  public final PolicyCheckboxLayout privacyPolicy;

  @NonNull
  public final ProgressBar progressBarProfile;

  @NonNull
  public final CustomLinearLayout rlName;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final PolicyCheckboxLayout termPolicy;

  @NonNull
  public final CustomTextView tvAsteriskExplanation;

  @NonNull
  public final PolicyCheckboxLayout vendorsPolicy;

  /**
   * Private and reached only from bind, which passes the views in the same order as the field
   * declarations, with mainLayout being rootView again.
   */
  private ActivityMobileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull LinearLayout container,
      @NonNull CustomTextView dummyState, @NonNull CustomEditText etMobile,
      @NonNull PolicyCheckboxLayout generalVendorPolicy, @NonNull CoordinatorLayout mainLayout,
      @NonNull PolicyCheckboxLayout marketingPolicy,
      @NonNull CustomTextView policyReminderText, @NonNull PolicyCheckboxLayout privacyPolicy,
      @NonNull ProgressBar progressBarProfile, @NonNull CustomLinearLayout rlName,
      @NonNull Spinner spinnerCountry, @NonNull PolicyCheckboxLayout termPolicy,
      @NonNull CustomTextView tvAsteriskExplanation,
      @NonNull PolicyCheckboxLayout vendorsPolicy) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.dummyState = dummyState;
    this.etMobile = etMobile;
    this.generalVendorPolicy = generalVendorPolicy;
    this.mainLayout = mainLayout;
    this.marketingPolicy = marketingPolicy;
    this.policyReminderText = policyReminderText;
    this.privacyPolicy = privacyPolicy;
    this.progressBarProfile = progressBarProfile;
    this.rlName = rlName;
    this.spinnerCountry = spinnerCountry;
    this.termPolicy = termPolicy;
    this.tvAsteriskExplanation = tvAsteriskExplanation;
    this.vendorsPolicy = vendorsPolicy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own CoordinatorLayout, not parent;
    // parent, when given, still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_mobile, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent; inflate(inflater)
      // passes false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a check breaks out it still holds the id
      // that failed. For example, a missing etMobile leaves R.id.etMobile in id, and
      // generalVendorPolicy through vendorsPolicy are never searched.
      id = R.id.btn_continue;
      // The assignment target fixes the generic result type, so a view with this id that is not a
      // CustomTextView throws ClassCastException instead of reaching the null check.
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dummy_state;
      CustomTextView dummyState = ViewBindings.findChildViewById(rootView, id);
      if (dummyState == null) {
        break missingId;
      }

      id = R.id.etMobile;
      CustomEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.general_vendor_policy;
      PolicyCheckboxLayout generalVendorPolicy = ViewBindings.findChildViewById(rootView, id);
      if (generalVendorPolicy == null) {
        break missingId;
      }

      // The cast comes after five lookups, so a root that is not a CoordinatorLayout raises
      // ClassCastException here only if those first five children were found; otherwise the
      // missing-view exception is thrown first.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.marketing_policy;
      PolicyCheckboxLayout marketingPolicy = ViewBindings.findChildViewById(rootView, id);
      if (marketingPolicy == null) {
        break missingId;
      }

      id = R.id.policy_reminder_text;
      CustomTextView policyReminderText = ViewBindings.findChildViewById(rootView, id);
      if (policyReminderText == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      PolicyCheckboxLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progressBar_profile;
      ProgressBar progressBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProfile == null) {
        break missingId;
      }

      id = R.id.rlName;
      CustomLinearLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.term_policy;
      PolicyCheckboxLayout termPolicy = ViewBindings.findChildViewById(rootView, id);
      if (termPolicy == null) {
        break missingId;
      }

      id = R.id.tv_asterisk_explanation;
      CustomTextView tvAsteriskExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvAsteriskExplanation == null) {
        break missingId;
      }

      id = R.id.vendors_policy;
      PolicyCheckboxLayout vendorsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (vendorsPolicy == null) {
        break missingId;
      }

      // All fourteen children were found by this point; the constructor receives mainLayout
      // alongside the cast root, so the binding holds the root twice.
      return new ActivityMobileBinding((CoordinatorLayout) rootView, btnContinue, container,
          dummyState, etMobile, generalVendorPolicy, mainLayout, marketingPolicy,
          policyReminderText, privacyPolicy, progressBarProfile, rlName, spinnerCountry, termPolicy,
          tvAsteriskExplanation, vendorsPolicy);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, for example
    // ending in id/spinnerCountry when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
