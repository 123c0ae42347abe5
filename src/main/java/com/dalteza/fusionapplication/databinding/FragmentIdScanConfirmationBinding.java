/*
 * Gives typed access to the child views of the fragment_id_scan_confirmation layout. The inflate
 * overloads inflate that layout and pass the root to bind. bind looks up sixteen descendants by id
 * and takes one more reference, rlApp, straight from the root. It returns a binding only when
 * every lookup succeeds; otherwise it throws naming the first missing id. The root must be a
 * RelativeLayout, and getRoot and rlApp both return that same view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentIdScanConfirmationBinding implements ViewBinding {
  /**
   * Holds the same object as rlApp; the two fields differ only in that this one is private and
   * reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar appProgressBar;

  @NonNull
  public final CustomCardView bannerDisplay;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView customerBuilding;

  @NonNull
  public final CustomTextView customerCompany;

  @NonNull
  public final CustomTextView customerName;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final CustomTextView recentVisitsList;

  @NonNull
  public final CustomTextView recentVisitsTitle;

  /**
   * Always equal to rootView, because bind fills it by casting the root rather than by searching
   * for it.
   */
  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlSpinner;

  @NonNull
  public final LinearLayout scanInfoPanel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinnerNumPeople;

  /**
   * Private so instances come only from bind, after all sixteen lookups have returned non-null
   * views.
   */
  private FragmentIdScanConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar appProgressBar, @NonNull CustomCardView bannerDisplay,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView customerBuilding, @NonNull CustomTextView customerCompany,
      @NonNull CustomTextView customerName, @NonNull FrameLayout frameBanner,
      @NonNull ImageView headImage, @NonNull ImageView ivPropertyImage,
      @NonNull CustomTextView recentVisitsList, @NonNull CustomTextView recentVisitsTitle,
      @NonNull RelativeLayout rlApp, @NonNull RelativeLayout rlSpinner,
      @NonNull LinearLayout scanInfoPanel, @NonNull NestedScrollView scrollView,
      @NonNull Spinner spinnerNumPeople) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.bannerDisplay = bannerDisplay;
    this.btnSubmit = btnSubmit;
    this.cbreToolbarView = cbreToolbarView;
    this.customerBuilding = customerBuilding;
    this.customerCompany = customerCompany;
    this.customerName = customerName;
    this.frameBanner = frameBanner;
    this.headImage = headImage;
    this.ivPropertyImage = ivPropertyImage;
    this.recentVisitsList = recentVisitsList;
    this.recentVisitsTitle = recentVisitsTitle;
    this.rlApp = rlApp;
    this.rlSpinner = rlSpinner;
    this.scanInfoPanel = scanInfoPanel;
    this.scrollView = scrollView;
    this.spinnerNumPeople = spinnerNumPeople;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdScanConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdScanConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching is left to addView, so the inflater
    // returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_id_scan_confirmation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when an id is absent, or ClassCastException when a view, or the
   * root, has an unexpected class.
   */
  @NonNull
  public static FragmentIdScanConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so after a break id holds the one that was missing, and
    // the first failure in this order is the one reported.
    missingId: {
      id = R.id.app_progress_bar;
      // A view found under this id but of another class throws ClassCastException at the
      // assignment rather than being treated as missing.
      ProgressBar appProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appProgressBar == null) {
        break missingId;
      }

      id = R.id.banner_display;
      CustomCardView bannerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (bannerDisplay == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      CustomMaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The same R.id constant is also looked up by the presence-screen binding, since ids are
      // shared by name across layouts.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.customer_building;
      CustomTextView customerBuilding = ViewBindings.findChildViewById(rootView, id);
      if (customerBuilding == null) {
        break missingId;
      }

      id = R.id.customer_company;
      CustomTextView customerCompany = ViewBindings.findChildViewById(rootView, id);
      if (customerCompany == null) {
        break missingId;
      }

      id = R.id.customer_name;
      CustomTextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.recent_visits_list;
      CustomTextView recentVisitsList = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitsList == null) {
        break missingId;
      }

      id = R.id.recent_visits_title;
      CustomTextView recentVisitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitsTitle == null) {
        break missingId;
      }

      // rlApp is the root view itself, and findChildViewById searches only beneath the root, so a
      // lookup would fail. A cast is used instead, and it throws if the root is not a
      // RelativeLayout.
      RelativeLayout rlApp = (RelativeLayout) rootView;

      id = R.id.rlSpinner;
      RelativeLayout rlSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rlSpinner == null) {
        break missingId;
      }

      id = R.id.scan_info_panel;
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      // In this layout the scrollView id must belong to a NestedScrollView, whereas the presence
      // layout expects a plain ScrollView under the same name.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_num_people;
      Spinner spinnerNumPeople = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNumPeople == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The root is cast again for rootView, yielding the
      // same object as rlApp.
      return new FragmentIdScanConfirmationBinding((RelativeLayout) rootView, appProgressBar,
          bannerDisplay, btnSubmit, cbreToolbarView, customerBuilding, customerCompany,
          customerName, frameBanner, headImage, ivPropertyImage, recentVisitsList,
          recentVisitsTitle, rlApp, rlSpinner, scanInfoPanel, scrollView, spinnerNumPeople);
    }
    // Converts the remembered numeric id into its package:type/name text so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
