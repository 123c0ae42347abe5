/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_setting and hands its root to bind, which looks up each required child by id
 * and then calls the private constructor with all of them. Every field is final and non-null, so
 * once a binding exists each view can be used without checks, and a layout lacking any id fails at
 * bind time rather than later. The root is held privately and reached through getRoot, which fixes
 * its type as LinearLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ProfileHeaderView;
import com.dalteza.fusionapplication.feature.myprofile.VerticalAccordionCardView;
import com.dalteza.fusionapplication.feature.myprofile.accordions.AnalyticsAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.ChangeBuildingAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.CommunicationsAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.CreditCardsAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.DeleteAccountAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.FeedbackAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.InterestsAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.LicencesAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.MyDetailsAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.PoliciesAccordion;
import com.dalteza.fusionapplication.feature.myprofile.accordions.SubscriptionsAccordion;

/**
 * Implementing ViewBinding lets code that holds any binding reach its root through getRoot alone;
 * all state is set once in the constructor and never changes afterwards.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private so it is read only through getRoot; bind casts it to
   * LinearLayout before it is stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnalyticsAccordion analytics;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomMaterialButton btnSave;

  /**
   * The same toolbar id is looked up by every binding in this package, but each lookup runs only
   * within the tree passed to bind, so a binding only sees the toolbar inside its own root.
   */
  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ChangeBuildingAccordion changeBuilding;

  @NonNull
  public final CropImageView cropimageview;

  @NonNull
  public final CommunicationsAccordion myCommunications;

  @NonNull
  public final CreditCardsAccordion myCreditCards;

  @NonNull
  public final DeleteAccountAccordion myDeleteAccount;

  @NonNull
  public final MyDetailsAccordion myDetails;

  @NonNull
  public final FeedbackAccordion myFeedback;

  @NonNull
  public final InterestsAccordion myInterests;

  /**
   * myMobileAccess and myQrCode share the VerticalAccordionCardView type, so only their ids in
   * bind tell them apart; swapping the two ids would still compile and bind.
   */
  @NonNull
  public final VerticalAccordionCardView myMobileAccess;

  @NonNull
  public final VerticalAccordionCardView myQrCode;

  @NonNull
  public final LinearLayout myQrCodeMobileAccessContainer;

  @NonNull
  public final SubscriptionsAccordion mySubscriptions;

  @NonNull
  public final PoliciesAccordion myTerms;

  @NonNull
  public final LicencesAccordion myThirdPartyLicenses;

  @NonNull
  public final RelativeLayout rlCropView;

  /**
   * The id scroll_view is also bound by FragmentSpaceCalendarBinding; ids are app-wide constants,
   * but here the lookup is confined to this binding's own root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView settingsGeneralHeading;

  @NonNull
  public final ProfileHeaderView settingsHeaderView;

  @NonNull
  public final CustomTextView tvAppVersionBuild;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Same-typed parameters such as btnCancel and btnSave, or myMobileAccess and myQrCode, would be
   * swapped without a compile error if this list and the argument list in bind fell out of step.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AnalyticsAccordion analytics, @NonNull CustomMaterialButton btnCancel,
      @NonNull CustomMaterialButton btnSave, @NonNull CbreToolbar cbreToolbarView,
      @NonNull ChangeBuildingAccordion changeBuilding, @NonNull CropImageView cropimageview,
      @NonNull CommunicationsAccordion myCommunications,
      @NonNull CreditCardsAccordion myCreditCards, @NonNull DeleteAccountAccordion myDeleteAccount,
      @NonNull MyDetailsAccordion myDetails, @NonNull FeedbackAccordion myFeedback,
      @NonNull InterestsAccordion myInterests, @NonNull VerticalAccordionCardView myMobileAccess,
      @NonNull VerticalAccordionCardView myQrCode,
      @NonNull LinearLayout myQrCodeMobileAccessContainer,
      @NonNull SubscriptionsAccordion mySubscriptions, @NonNull PoliciesAccordion myTerms,
      @NonNull LicencesAccordion myThirdPartyLicenses, @NonNull RelativeLayout rlCropView,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView settingsGeneralHeading,
      @NonNull ProfileHeaderView settingsHeaderView, @NonNull CustomTextView tvAppVersionBuild) {
    this.rootView = rootView;
    this.analytics = analytics;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.cbreToolbarView = cbreToolbarView;
    this.changeBuilding = changeBuilding;
    this.cropimageview = cropimageview;
    this.myCommunications = myCommunications;
    this.myCreditCards = myCreditCards;
    this.myDeleteAccount = myDeleteAccount;
    this.myDetails = myDetails;
    this.myFeedback = myFeedback;
    this.myInterests = myInterests;
    this.myMobileAccess = myMobileAccess;
    this.myQrCode = myQrCode;
    this.myQrCodeMobileAccessContainer = myQrCodeMobileAccessContainer;
    this.mySubscriptions = mySubscriptions;
    this.myTerms = myTerms;
    this.myThirdPartyLicenses = myThirdPartyLicenses;
    this.rlCropView = rlCropView;
    this.scrollView = scrollView;
    this.settingsGeneralHeading = settingsGeneralHeading;
    this.settingsHeaderView = settingsHeaderView;
    this.tvAppVersionBuild = tvAppVersionBuild;
  }

  /**
   * Returns the instance stored at bind time, typed as LinearLayout rather than View, so callers
   * get the layout's own type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the root element have no effect until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only supplies LayoutParams, so root
    // stays the layout's own root and can be handed to bind. With true, the inflater would return
    // parent instead. Attaching, when asked for, is done just below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A caller that passes true must also pass a parent, because addView is called on it directly.
    // Attaching happens before bind, so if bind then throws, the view is left added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not just one from inflate. The tree must contain
   * every id looked up below, and its root must be a LinearLayout.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with its id, which is reported below.
    int id;
    // The end of this labeled block is reached only through a break, because the success path
    // returns from inside it; id is declared outside so the failing id survives the break.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. If analytics and btn_cancel
      // are found but btn_save is not, id holds R.id.btn_save at the break and only that name is
      // reported, even if later ids are absent too.
      id = R.id.analytics;
      // findChildViewById searches beneath rootView and returns null when the id is absent. Its
      // generic result is cast to AnalyticsAccordion at this assignment, so an id attached to a
      // view of another class fails with ClassCastException rather than null.
      AnalyticsAccordion analytics = ViewBindings.findChildViewById(rootView, id);
      if (analytics == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      CustomMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.changeBuilding;
      ChangeBuildingAccordion changeBuilding = ViewBindings.findChildViewById(rootView, id);
      if (changeBuilding == null) {
        break missingId;
      }

      id = R.id.cropimageview;
      CropImageView cropimageview = ViewBindings.findChildViewById(rootView, id);
      if (cropimageview == null) {
        break missingId;
      }

      id = R.id.my_communications;
      CommunicationsAccordion myCommunications = ViewBindings.findChildViewById(rootView, id);
      if (myCommunications == null) {
        break missingId;
      }

      id = R.id.my_credit_cards;
      CreditCardsAccordion myCreditCards = ViewBindings.findChildViewById(rootView, id);
      if (myCreditCards == null) {
        break missingId;
      }

      id = R.id.my_delete_account;
      DeleteAccountAccordion myDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (myDeleteAccount == null) {
        break missingId;
      }

      id = R.id.my_details;
      MyDetailsAccordion myDetails = ViewBindings.findChildViewById(rootView, id);
      if (myDetails == null) {
        break missingId;
      }

      id = R.id.my_feedback;
      FeedbackAccordion myFeedback = ViewBindings.findChildViewById(rootView, id);
      if (myFeedback == null) {
        break missingId;
      }

      id = R.id.my_interests;
      InterestsAccordion myInterests = ViewBindings.findChildViewById(rootView, id);
      if (myInterests == null) {
        break missingId;
      }

      id = R.id.my_mobile_access;
      VerticalAccordionCardView myMobileAccess = ViewBindings.findChildViewById(rootView, id);
      if (myMobileAccess == null) {
        break missingId;
      }

      id = R.id.my_qr_code;
      VerticalAccordionCardView myQrCode = ViewBindings.findChildViewById(rootView, id);
      if (myQrCode == null) {
        break missingId;
      }

      id = R.id.my_qr_code_mobile_access_container;
      LinearLayout myQrCodeMobileAccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (myQrCodeMobileAccessContainer == null) {
        break missingId;
      }

      id = R.id.my_subscriptions;
      SubscriptionsAccordion mySubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (mySubscriptions == null) {
        break missingId;
      }

      id = R.id.my_terms;
      PoliciesAccordion myTerms = ViewBindings.findChildViewById(rootView, id);
      if (myTerms == null) {
        break missingId;
      }

      id = R.id.my_third_party_licenses;
      LicencesAccordion myThirdPartyLicenses = ViewBindings.findChildViewById(rootView, id);
      if (myThirdPartyLicenses == null) {
        break missingId;
      }

      id = R.id.rl_crop_view;
      RelativeLayout rlCropView = ViewBindings.findChildViewById(rootView, id);
      if (rlCropView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsGeneralHeading;
      CustomTextView settingsGeneralHeading = ViewBindings.findChildViewById(rootView, id);
      if (settingsGeneralHeading == null) {
        break missingId;
      }

      id = R.id.settingsHeaderView;
      ProfileHeaderView settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.tv_app_version_build;
      CustomTextView tvAppVersionBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionBuild == null) {
        break missingId;
      }

      // This cast runs only after every lookup has succeeded, so a root of another class throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentSettingBinding((LinearLayout) rootView, analytics, btnCancel, btnSave,
          cbreToolbarView, changeBuilding, cropimageview, myCommunications, myCreditCards,
          myDeleteAccount, myDetails, myFeedback, myInterests, myMobileAccess, myQrCode,
          myQrCodeMobileAccessContainer, mySubscriptions, myTerms, myThirdPartyLicenses,
          rlCropView, scrollView, settingsGeneralHeading, settingsHeaderView, tvAppVersionBuild);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches it, so it propagates through inflate to the caller, and a partial
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
