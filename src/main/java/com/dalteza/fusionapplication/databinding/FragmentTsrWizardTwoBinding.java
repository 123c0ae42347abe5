/*
 * Holds typed references to the views of the fragment_tsr_wizard_two layout: the continue button,
 * toolbar, three spinners with their rows, placeholder texts, progress bar and heading. Callers
 * get an instance in one of two ways: they call an inflate method, or they hand an existing view
 * tree to bind. Both paths end in bind, which looks up every required view and builds the instance
 * through the private constructor. Every field is final and set once, so a binding stays tied to
 * the view tree it was built from.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardTwoBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind passes the same object for mainLayout,
   * so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyBuilding;

  @NonNull
  public final CustomTextView dummySubcategory;

  @NonNull
  public final CustomTextView dummyTenant;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlSubCategory;

  @NonNull
  public final RelativeLayout rlTenant;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerSubcategory;

  @NonNull
  public final Spinner spinnerTenant;

  @NonNull
  public final CustomTextView tsrStepHeading;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * it only stores the references.
   */
  private FragmentTsrWizardTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyBuilding, @NonNull CustomTextView dummySubcategory,
      @NonNull CustomTextView dummyTenant, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlSubCategory, @NonNull RelativeLayout rlTenant,
      @NonNull NestedScrollView scrollView, @NonNull Spinner spinnerCategory,
      @NonNull Spinner spinnerSubcategory, @NonNull Spinner spinnerTenant,
      @NonNull CustomTextView tsrStepHeading) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyBuilding = dummyBuilding;
    this.dummySubcategory = dummySubcategory;
    this.dummyTenant = dummyTenant;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.rlCategory = rlCategory;
    this.rlSubCategory = rlSubCategory;
    this.rlTenant = rlTenant;
    this.scrollView = scrollView;
    this.spinnerCategory = spinnerCategory;
    this.spinnerSubcategory = spinnerSubcategory;
    this.spinnerTenant = spinnerTenant;
    this.tsrStepHeading = tsrStepHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentTsrWizardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand only when
   * attachToParent is true. Passing parent still lets the inflater build layout params for the
   * root. When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentTsrWizardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths find their views through bind, so a layout missing a required id fails
    // here instead of on first use.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing, or
   * ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static FragmentTsrWizardTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block with id still holding its own id. For example, if
    // btn_continue is found but cbre_toolbar_view is not, the second check breaks, id is
    // R.id.cbre_toolbar_view, and the message names that view. The order of lookups therefore
    // decides which view is reported when several are missing.
    missingId: {
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dummy_building;
      CustomTextView dummyBuilding = ViewBindings.findChildViewById(rootView, id);
      if (dummyBuilding == null) {
        break missingId;
      }

      id = R.id.dummy_subcategory;
      CustomTextView dummySubcategory = ViewBindings.findChildViewById(rootView, id);
      if (dummySubcategory == null) {
        break missingId;
      }

      id = R.id.dummy_tenant;
      CustomTextView dummyTenant = ViewBindings.findChildViewById(rootView, id);
      if (dummyTenant == null) {
        break missingId;
      }

      // The root itself is used, so no lookup or null check is needed. The cast throws
      // ClassCastException if the layout's root is some other type, and only after the five
      // lookups above have succeeded.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.rlCategory;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rlSubCategory;
      RelativeLayout rlSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlSubCategory == null) {
        break missingId;
      }

      id = R.id.rlTenant;
      RelativeLayout rlTenant = ViewBindings.findChildViewById(rootView, id);
      if (rlTenant == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_category;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinner_subcategory;
      Spinner spinnerSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubcategory == null) {
        break missingId;
      }

      id = R.id.spinner_tenant;
      Spinner spinnerTenant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTenant == null) {
        break missingId;
      }

      id = R.id.tsrStepHeading;
      CustomTextView tsrStepHeading = ViewBindings.findChildViewById(rootView, id);
      if (tsrStepHeading == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentTsrWizardTwoBinding((RelativeLayout) rootView, btnContinue, cbreToolbarView,
          dummyBuilding, dummySubcategory, dummyTenant, mainLayout, progressBarBuilding, rlCategory,
          rlSubCategory, rlTenant, scrollView, spinnerCategory, spinnerSubcategory, spinnerTenant,
          tsrStepHeading);
    }
    // getResourceName turns the numeric id into its resource name, so the error names the view as
    // the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
