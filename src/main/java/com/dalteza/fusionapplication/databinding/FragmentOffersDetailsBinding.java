/*
 * Binds the views of the fragment_offers_details layout to sixteen public typed fields on a
 * CustomRelativeLayout root. Either inflate overload builds the tree from that layout and
 * delegates to bind. bind looks up fifteen children by ID in a fixed order and throws a
 * NullPointerException naming the first missing one. The remaining field, container, is not looked
 * up; it is the root itself, so it and getRoot always return the same object. Each reference is
 * set once in the private constructor and never reassigned.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer;

/**
 * A view binding type which allows you to reference the inflated views in a layout file.
 */
public final class FragmentOffersDetailsBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final FooterButton btnRedeem;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRelativeLayout container;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final CustomCardView cvDummy;

  @NonNull
  public final CustomCardView cvEventDetails;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomLinearLayout llOfferDetails;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final CustomTextView tvOfferDetails;

  @NonNull
  public final CustomTextView tvOfferSummary;

  @NonNull
  public final CustomTextView tvOfferTerm;

  @NonNull
  public final CustomTextView tvOfferTitle;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after each of the fifteen lookups returned non-null; container arrives
   * already cast from the same root.
   */
  private FragmentOffersDetailsBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull FooterButton btnRedeem, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomRelativeLayout container,
      @NonNull CustomFieldsContainer customFieldsContainer, @NonNull CustomCardView cvDummy,
      @NonNull CustomCardView cvEventDetails, @NonNull ExternalLinksView externalLinksView,
      @NonNull FrameLayout frameBanner, @NonNull ImageView image,
      @NonNull CustomLinearLayout llOfferDetails, @NonNull ScrollView scrollLayout,
      @NonNull CustomTextView tvOfferDetails, @NonNull CustomTextView tvOfferSummary,
      @NonNull CustomTextView tvOfferTerm, @NonNull CustomTextView tvOfferTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.customFieldsContainer = customFieldsContainer;
    this.cvDummy = cvDummy;
    this.cvEventDetails = cvEventDetails;
    this.externalLinksView = externalLinksView;
    this.frameBanner = frameBanner;
    this.image = image;
    this.llOfferDetails = llOfferDetails;
    this.scrollLayout = scrollLayout;
    this.tvOfferDetails = tvOfferDetails;
    this.tvOfferSummary = tvOfferSummary;
    this.tvOfferTerm = tvOfferTerm;
    this.tvOfferTitle = tvOfferTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed for attachment so the root itself comes back; parent is still given
    // so the inflater can build matching layout params.
    View root = inflater.inflate(R.layout.fragment_offers_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's ID.
    int id;
    // With several IDs missing, only the first reached is reported; if both image and
    // tv_offer_term are absent, the message names image, which is checked earlier.
    missingId: {
      id = R.id.btn_redeem;
      FooterButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // The cast runs before the thirteen remaining lookups, so a root of the wrong type fails
      // here with ClassCastException even if later views are also missing; id is not changed
      // because no lookup happens.
      CustomRelativeLayout container = (CustomRelativeLayout) rootView;

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.cvDummy;
      CustomCardView cvDummy = ViewBindings.findChildViewById(rootView, id);
      if (cvDummy == null) {
        break missingId;
      }

      id = R.id.cvEventDetails;
      CustomCardView cvEventDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvEventDetails == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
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

      id = R.id.ll_offer_details;
      CustomLinearLayout llOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOfferDetails == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tv_offer_details;
      CustomTextView tvOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDetails == null) {
        break missingId;
      }

      id = R.id.tv_offer_summary;
      CustomTextView tvOfferSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferSummary == null) {
        break missingId;
      }

      id = R.id.tv_offer_term;
      CustomTextView tvOfferTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTerm == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      CustomTextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root appears twice in this call: once cast as rootView and once as container.
      return new FragmentOffersDetailsBinding((CustomRelativeLayout) rootView, btnRedeem,
          cbreToolbarView, container, customFieldsContainer, cvDummy, cvEventDetails,
          externalLinksView, frameBanner, image, llOfferDetails, scrollLayout, tvOfferDetails,
          tvOfferSummary, tvOfferTerm, tvOfferTitle, view);
    }
    // Only reached through a break; id holds the failed lookup's ID, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
