/*
 * Gives typed access to the views of the fragment_tsr_wizard_one layout: three CustomTextView
 * buttons, the toolbar, a scroll view and a step heading. Both inflate overloads build that layout
 * and pass its root to bind, which can also take a tree inflated elsewhere. bind finds six
 * required children by id and passes them to the private constructor, along with the root cast to
 * RelativeLayout, so no field of a returned object is null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardOneBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. This binding keeps no separate mainLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnProblem;

  @NonNull
  public final CustomTextView btnRequest;

  @NonNull
  public final CustomTextView btnRequestEmailOnly;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tsrStepHeading;

  private FragmentTsrWizardOneBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnProblem, @NonNull CustomTextView btnRequest,
      @NonNull CustomTextView btnRequestEmailOnly, @NonNull CbreToolbar cbreToolbarView,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView tsrStepHeading) {
    this.rootView = rootView;
    this.btnProblem = btnProblem;
    this.btnRequest = btnRequest;
    this.btnRequestEmailOnly = btnRequestEmailOnly;
    this.cbreToolbarView = cbreToolbarView;
    this.scrollView = scrollView;
    this.tsrStepHeading = tsrStepHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root rather than the parent. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardOneBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the shared error path with id still set to the id that failed.
    // Only the first missing view is reported, in the order btnProblem, btnRequest,
    // btnRequestEmailOnly, cbre_toolbar_view, scrollView, tsrStepHeading.
    missingId: {
      id = R.id.btnProblem;
      CustomTextView btnProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnProblem == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      CustomTextView btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btnRequestEmailOnly;
      CustomTextView btnRequestEmailOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestEmailOnly == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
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

      // The root is cast only after all six lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new FragmentTsrWizardOneBinding((RelativeLayout) rootView, btnProblem, btnRequest,
          btnRequestEmailOnly, cbreToolbarView, scrollView, tsrStepHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
