/*
 * Binds the fragment_concierge_request layout, rooted in a CustomRelativeLayout, to typed fields
 * for its form: a save button, toolbar, four single-line form fields, a custom fields container,
 * banner, selector, progress bar, scroll view and text views. Instances come only from bind,
 * reached directly or through either inflate overload. bind checks eighteen child ids in field
 * order and throws on the first one absent, so a built binding has every field set to a non-null
 * view. The fields are final, so a binding stays tied to the one view tree it was made from.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer;

public final class FragmentConciergeRequestBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSave;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final CustomCardView cvPersonalDetail;

  @NonNull
  public final SingleLineTextFormFieldView etCompany;

  @NonNull
  public final SingleLineTextFormFieldView etEmail;

  @NonNull
  public final SingleLineTextFormFieldView etMobile;

  @NonNull
  public final SingleLineTextFormFieldView etName;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llMyDetails;

  @NonNull
  public final CustomLinearLayout llSelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomLinearLayout subscriptionContainer;

  @NonNull
  public final CustomTextView tvDummy;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private so that callers cannot pass null or mismatched views; bind is the only caller and
   * passes each view it found, in the same order as the fields.
   */
  private FragmentConciergeRequestBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnSave, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout content, @NonNull CustomFieldsContainer customFieldsContainer,
      @NonNull CustomCardView cvPersonalDetail, @NonNull SingleLineTextFormFieldView etCompany,
      @NonNull SingleLineTextFormFieldView etEmail, @NonNull SingleLineTextFormFieldView etMobile,
      @NonNull SingleLineTextFormFieldView etName, @NonNull FrameLayout frameBanner,
      @NonNull ImageView image, @NonNull LinearLayout llMyDetails,
      @NonNull CustomLinearLayout llSelector, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollView,
      @NonNull CustomLinearLayout subscriptionContainer, @NonNull CustomTextView tvDummy,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbreToolbarView = cbreToolbarView;
    this.content = content;
    this.customFieldsContainer = customFieldsContainer;
    this.cvPersonalDetail = cvPersonalDetail;
    this.etCompany = etCompany;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.frameBanner = frameBanner;
    this.image = image;
    this.llMyDetails = llMyDetails;
    this.llSelector = llSelector;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.subscriptionContainer = subscriptionContainer;
    this.tvDummy = tvDummy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to CustomRelativeLayout, so callers can use
    // root-specific methods without a cast; the value is the same object that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentConciergeRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, and nothing is attached,
    // so getRoot() has to be added to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // layout root, and bind would receive the parent and cast it to the root type. When attaching
    // is requested, it is done separately below.
    View root = inflater.inflate(R.layout.fragment_concierge_request, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeRequestBinding bind(@NonNull View rootView) {
    // Tracks the id of each required view so a missing one can be reported by name.
    int id;
    // Each id is assigned before its lookup, so a break carries the id that failed. Lookups stop
    // at the first absent view: if both etEmail and tvTitle are absent, only etEmail is reported,
    // and tvTitle surfaces on the next bind once etEmail exists.
    missingId: {
      id = R.id.btnSave;
      // The generic lookup result is cast to the local's type on assignment, so a view with the
      // right id but a different class throws ClassCastException instead of breaking out.
      CustomMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.cvPersonalDetail;
      CustomCardView cvPersonalDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvPersonalDetail == null) {
        break missingId;
      }

      id = R.id.etCompany;
      SingleLineTextFormFieldView etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.etEmail;
      SingleLineTextFormFieldView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      SingleLineTextFormFieldView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      SingleLineTextFormFieldView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_my_details;
      LinearLayout llMyDetails = ViewBindings.findChildViewById(rootView, id);
      if (llMyDetails == null) {
        break missingId;
      }

      id = R.id.llSelector;
      CustomLinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSelector == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscription_container;
      CustomLinearLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.tvDummy;
      CustomTextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a CustomRelativeLayout.
      return new FragmentConciergeRequestBinding((CustomRelativeLayout) rootView, btnSave,
          cbreToolbarView, content, customFieldsContainer, cvPersonalDetail, etCompany, etEmail,
          etMobile, etName, frameBanner, image, llMyDetails, llSelector, progressBar, scrollView,
          subscriptionContainer, tvDummy, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
