/*
 * Binds the mobile-access registration layout, whose root is a LinearLayoutCompat, to eight typed
 * view fields. The inflate overloads inflate the layout detached, optionally add it to a parent
 * themselves, and then pass the root to bind. bind looks up each required view by id and throws if
 * any one is missing. Only after every lookup succeeds does the private constructor store the
 * views. As a result, every public field of an instance refers to a view inside the tree that
 * getRoot returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentMobileAccessRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView companyEmail;

  @NonNull
  public final CustomTextView detailsDescription;

  /**
   * Despite the prefix it shares with the email field, this holds a CustomMaterialButton, not a
   * text input.
   */
  @NonNull
  public final CustomMaterialButton etAlreadyHavePin;

  /**
   * Declared as a plain TextView, unlike the other text views here, so any TextView or subclass at
   * that id satisfies the lookup.
   */
  @NonNull
  public final TextView etCompanyEmail;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView yourDetails;

  private FragmentMobileAccessRegisterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView companyEmail, @NonNull CustomTextView detailsDescription,
      @NonNull CustomMaterialButton etAlreadyHavePin, @NonNull TextView etCompanyEmail,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView yourDetails) {
    // All fields are final and set once here, so a binding stays tied to the one view tree it was
    // built from.
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbreToolbarView = cbreToolbarView;
    this.companyEmail = companyEmail;
    this.detailsDescription = detailsDescription;
    this.etAlreadyHavePin = etAlreadyHavePin;
    this.etCompanyEmail = etCompanyEmail;
    this.scrollView = scrollView;
    this.yourDetails = yourDetails;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root has no layout params from a
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value equal to the layout root;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_mobile_access_register, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAccessRegisterBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in field-name order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.companyEmail;
      CustomTextView companyEmail = ViewBindings.findChildViewById(rootView, id);
      if (companyEmail == null) {
        break missingId;
      }

      id = R.id.detailsDescription;
      CustomTextView detailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescription == null) {
        break missingId;
      }

      id = R.id.etAlreadyHavePin;
      CustomMaterialButton etAlreadyHavePin = ViewBindings.findChildViewById(rootView, id);
      if (etAlreadyHavePin == null) {
        break missingId;
      }

      id = R.id.etCompanyEmail;
      TextView etCompanyEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyEmail == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.yourDetails;
      CustomTextView yourDetails = ViewBindings.findChildViewById(rootView, id);
      if (yourDetails == null) {
        break missingId;
      }

      // Succeeds only if the layout's top element is a LinearLayoutCompat; any other root type
      // throws ClassCastException here.
      return new FragmentMobileAccessRegisterBinding((LinearLayoutCompat) rootView, btnContinue,
          cbreToolbarView, companyEmail, detailsDescription, etAlreadyHavePin, etCompanyEmail,
          scrollView, yourDetails);
    }
    // id still holds the value set just before the failed lookup, so the name resolved here is
    // that of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
