/*
 * Binds the scan-complete screen to public final fields: a LinearLayoutCompat root with a banner
 * card, toolbar, property image, two detail headers, several text labels, a scan info panel, two
 * buttons, a scroll view and a spacer. inflate loads the layout resource and passes its root to
 * bind, which resolves fifteen children by id in a fixed order and constructs the binding only
 * once every one is present. A missing child aborts with a NullPointerException naming its
 * resource, so a binding in hand always exposes fifteen non-null views and the root returned by
 * getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class FragmentScanCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView bannerBoardLayout;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * checkedOutDetails and returnedDetails share one view type but have distinct ids, so each must
   * exist separately in the layout.
   */
  @NonNull
  public final HeaderWithIconView checkedOutDetails;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final CustomTextView loanNameLabel;

  @NonNull
  public final HeaderWithIconView returnedDetails;

  @NonNull
  public final LinearLayout scanInfoPanel;

  @NonNull
  public final CustomMaterialButton scannerBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView serviceLabel;

  /**
   * space is typed as plain View, so the layout may use any view class under that id.
   */
  @NonNull
  public final View space;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView tenancyLabel;

  @NonNull
  public final CustomMaterialButton toLoansBtn;

  @NonNull
  public final CustomTextView userNameLabel;

  /**
   * The constructor is private and bind is the only place instances are made, which is what
   * guarantees the non-null fields.
   */
  private FragmentScanCompleteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView bannerBoardLayout, @NonNull CbreToolbar cbreToolbarView,
      @NonNull HeaderWithIconView checkedOutDetails, @NonNull ImageView ivPropertyImage,
      @NonNull CustomTextView loanNameLabel, @NonNull HeaderWithIconView returnedDetails,
      @NonNull LinearLayout scanInfoPanel, @NonNull CustomMaterialButton scannerBtn,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView serviceLabel,
      @NonNull View space, @NonNull CustomTextView statusLabel, @NonNull CustomTextView tenancyLabel,
      @NonNull CustomMaterialButton toLoansBtn, @NonNull CustomTextView userNameLabel) {
    this.rootView = rootView;
    this.bannerBoardLayout = bannerBoardLayout;
    this.cbreToolbarView = cbreToolbarView;
    this.checkedOutDetails = checkedOutDetails;
    this.ivPropertyImage = ivPropertyImage;
    this.loanNameLabel = loanNameLabel;
    this.returnedDetails = returnedDetails;
    this.scanInfoPanel = scanInfoPanel;
    this.scannerBtn = scannerBtn;
    this.scrollView = scrollView;
    this.serviceLabel = serviceLabel;
    this.space = space;
    this.statusLabel = statusLabel;
    this.tenancyLabel = tenancyLabel;
    this.toLoansBtn = toLoansBtn;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no parent-derived layout params and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params; attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanCompleteBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Fifteen lookups run from banner_board_layout to userNameLabel. A layout lacking scannerBtn,
    // for instance, stops at the eighth check with id left at R.id.scannerBtn, so the later views
    // are never looked up.
    missingId: {
      id = R.id.banner_board_layout;
      CardView bannerBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerBoardLayout == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.checkedOutDetails;
      HeaderWithIconView checkedOutDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkedOutDetails == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.loanNameLabel;
      CustomTextView loanNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (loanNameLabel == null) {
        break missingId;
      }

      id = R.id.returnedDetails;
      HeaderWithIconView returnedDetails = ViewBindings.findChildViewById(rootView, id);
      if (returnedDetails == null) {
        break missingId;
      }

      id = R.id.scan_info_panel;
      // scanInfoPanel is requested as a LinearLayout. If the layout declares an unrelated class
      // for that id, assigning the lookup's result throws ClassCastException rather than taking
      // the missing-view path.
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      id = R.id.scannerBtn;
      CustomMaterialButton scannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (scannerBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceLabel;
      CustomTextView serviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabel == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.tenancyLabel;
      CustomTextView tenancyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenancyLabel == null) {
        break missingId;
      }

      id = R.id.toLoansBtn;
      CustomMaterialButton toLoansBtn = ViewBindings.findChildViewById(rootView, id);
      if (toLoansBtn == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      CustomTextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; other root types throw ClassCastException
      // even when all fifteen children were found.
      return new FragmentScanCompleteBinding((LinearLayoutCompat) rootView, bannerBoardLayout,
          cbreToolbarView, checkedOutDetails, ivPropertyImage, loanNameLabel, returnedDetails,
          scanInfoPanel, scannerBtn, scrollView, serviceLabel, space, statusLabel, tenancyLabel,
          toLoansBtn, userNameLabel);
    }
    // The exception text is the fixed prefix plus the package:id/entry name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
