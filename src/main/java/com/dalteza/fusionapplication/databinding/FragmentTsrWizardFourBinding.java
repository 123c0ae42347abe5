/*
 * Gives typed access to the views of the fragment_tsr_wizard_four layout, including a text input,
 * a progress bar and a RadioFormFieldView. Both inflate overloads build that layout and hand its
 * root to bind, which also accepts a tree inflated elsewhere. bind looks up eleven required
 * children by id and takes the root itself as mainLayout. It passes them, along with the root, to
 * the private constructor. A missing child stops bind with an exception, so every field of a
 * returned object is set and none of them changes afterwards.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;

public final class FragmentTsrWizardFourBinding implements ViewBinding {
  /**
   * Same object as mainLayout, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnNo;

  @NonNull
  public final CustomTextView btnSubmit;

  @NonNull
  public final CustomTextView btnYes;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyCondition;

  @NonNull
  public final CustomEditText etDescription;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found by the id radioGroup but typed as the custom RadioFormFieldView, so the element with
   * that id must be that class or a subclass.
   */
  @NonNull
  public final RadioFormFieldView radioGroup;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tsrStepHeading;

  private FragmentTsrWizardFourBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnNo, @NonNull CustomTextView btnSubmit,
      @NonNull CustomTextView btnYes, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyCondition, @NonNull CustomEditText etDescription,
      @NonNull LinearLayout llService, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull RadioFormFieldView radioGroup,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView tsrStepHeading) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnSubmit = btnSubmit;
    this.btnYes = btnYes;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyCondition = dummyCondition;
    this.etDescription = etDescription;
    this.llService = llService;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.tsrStepHeading = tsrStepHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects. The parent,
    // when given, only supplies layout params, and attaching happens separately.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_four, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardFourBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the view that was not
    // found. Lookups stop at the first miss.
    missingId: {
      id = R.id.btnNo;
      CustomTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      CustomTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnYes;
      CustomTextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dummy_condition;
      CustomTextView dummyCondition = ViewBindings.findChildViewById(rootView, id);
      if (dummyCondition == null) {
        break missingId;
      }

      id = R.id.etDescription;
      CustomEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      // The root is used as mainLayout without a lookup, leaving id untouched. A root that is not
      // a RelativeLayout throws ClassCastException here, after the first seven lookups have
      // passed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioFormFieldView radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tsrStepHeading;
      CustomTextView tsrStepHeading = ViewBindings.findChildViewById(rootView, id);
      if (tsrStepHeading == null) {
        break missingId;
      }

      return new FragmentTsrWizardFourBinding((RelativeLayout) rootView, btnNo, btnSubmit, btnYes,
          cbreToolbarView, dummyCondition, etDescription, llService, mainLayout, progressBar,
          radioGroup, scrollView, tsrStepHeading);
    }
    // For example, if both etDescription and progressBar are missing, the break comes at
    // etDescription, so the message names only id/etDescription. progressBar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
