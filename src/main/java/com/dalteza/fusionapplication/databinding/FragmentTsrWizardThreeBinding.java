/*
 * Gives typed access to the views of the fragment_tsr_wizard_three layout. Besides the toolbar,
 * scroll view and heading, it holds a CameraX PreviewView, two CardViews, an ImageView, and yes
 * and no buttons. Both inflate overloads build that layout and pass its root to bind, which also
 * accepts a tree inflated elsewhere. bind looks up ten required children by id, uses the root
 * itself as mainLayout, and passes them all to the private constructor. Any missing child makes
 * bind throw, so a returned object has every field set.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardThreeBinding implements ViewBinding {
  /**
   * Same object as mainLayout; both come from the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnNo;

  @NonNull
  public final CustomTextView btnYes;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CardView cvCamera;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Looked up by the id progressBar_building; only the field name is camel-cased.
   */
  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tsrStepHeading;

  /**
   * Found by the id viewFinder. The layout element must be a PreviewView, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final PreviewView viewFinder;

  private FragmentTsrWizardThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnNo, @NonNull CustomTextView btnYes,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CardView cvCamera, @NonNull CardView cvImage,
      @NonNull ImageView ivImage, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull NestedScrollView scrollView,
      @NonNull CustomTextView tsrStepHeading, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cbreToolbarView = cbreToolbarView;
    this.cvCamera = cvCamera;
    this.cvImage = cvImage;
    this.ivImage = ivImage;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.scrollView = scrollView;
    this.tsrStepHeading = tsrStepHeading;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind. With attachToParent true, the parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardThreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view just missed, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.btnNo;
      CustomTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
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

      id = R.id.cvCamera;
      CardView cvCamera = ViewBindings.findChildViewById(rootView, id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.cvImage;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root serves as mainLayout without a lookup, so id is not changed. A root that is not a
      // RelativeLayout throws ClassCastException here, after six lookups have passed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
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

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new FragmentTsrWizardThreeBinding((RelativeLayout) rootView, btnNo, btnYes,
          cbreToolbarView, cvCamera, cvImage, ivImage, mainLayout, progressBarBuilding, scrollView,
          tsrStepHeading, viewFinder);
    }
    // For example, if viewFinder is the only view absent, all nine earlier lookups pass and id
    // still equals R.id.viewFinder, so the message ends with id/viewFinder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
