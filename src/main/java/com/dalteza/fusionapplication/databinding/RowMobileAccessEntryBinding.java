/*
 * Binds the row_mobile_access_entry layout, whose root is a CustomCardView holding twelve required
 * children: five Guidelines, an action button, two images, a FrameLayout, a status label, a
 * ProgressBar and a title. inflate builds the view tree and passes it to bind. bind resolves every
 * child by id in a fixed sequence and constructs the binding only once all twelve are found.
 * Otherwise it throws a NullPointerException that names the first missing child. The binding holds
 * no other state, and getRoot returns the same card that bind received.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ProgressBarImageButton;

public final class RowMobileAccessEntryBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * The guidelines are bound like ordinary views, so a layout lacking any of the five Guideline
   * ids fails in bind just as a missing button or text would.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline leftGuidelineText;

  @NonNull
  public final ProgressBarImageButton mobileAccessEntryButton;

  @NonNull
  public final ImageView mobileAccessEntryExpandStatus;

  @NonNull
  public final FrameLayout mobileAccessEntryExtraInfo;

  @NonNull
  public final ImageView mobileAccessEntryStatusIconImage;

  @NonNull
  public final CustomTextView mobileAccessEntryStatusLabel;

  @NonNull
  public final ProgressBar mobileAccessEntryStatusProgress;

  @NonNull
  public final CustomTextView mobileAccessEntryTitle;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline rightGuidelineText;

  /**
   * The parameter order matches the argument order in the call at the end of bind. Several
   * parameters share a type (five Guidelines, two ImageViews, two CustomTextViews), so reordering
   * either side would still compile but would store the wrong views in the fields.
   */
  private RowMobileAccessEntryBinding(@NonNull final CustomCardView rootView,
      @NonNull final Guideline centerGuideline, @NonNull final Guideline leftGuideline,
      @NonNull final Guideline leftGuidelineText,
      @NonNull final ProgressBarImageButton mobileAccessEntryButton,
      @NonNull final ImageView mobileAccessEntryExpandStatus,
      @NonNull final FrameLayout mobileAccessEntryExtraInfo,
      @NonNull final ImageView mobileAccessEntryStatusIconImage,
      @NonNull final CustomTextView mobileAccessEntryStatusLabel,
      @NonNull final ProgressBar mobileAccessEntryStatusProgress,
      @NonNull final CustomTextView mobileAccessEntryTitle,
      @NonNull final Guideline rightGuideline, @NonNull final Guideline rightGuidelineText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.leftGuideline = leftGuideline;
    this.leftGuidelineText = leftGuidelineText;
    this.mobileAccessEntryButton = mobileAccessEntryButton;
    this.mobileAccessEntryExpandStatus = mobileAccessEntryExpandStatus;
    this.mobileAccessEntryExtraInfo = mobileAccessEntryExtraInfo;
    this.mobileAccessEntryStatusIconImage = mobileAccessEntryStatusIconImage;
    this.mobileAccessEntryStatusLabel = mobileAccessEntryStatusLabel;
    this.mobileAccessEntryStatusProgress = mobileAccessEntryStatusProgress;
    this.mobileAccessEntryTitle = mobileAccessEntryTitle;
    this.rightGuideline = rightGuideline;
    this.rightGuidelineText = rightGuidelineText;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    // This is the same CustomCardView object that bind was given, not a copy or a child of it.
    return rootView;
  }

  @NonNull
  public static RowMobileAccessEntryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessEntryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with parent but attachToParent false gives the card parent's layout params without
    // adding it. A true flag then adds it here, which requires parent to be non-null.
    final View root = inflater.inflate(R.layout.row_mobile_access_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessEntryBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each of the twelve lookups either assigns its local variable or records its id and breaks
    // out, so at most one id is ever set. For example, if mobileAccessEntryStatusLabel is absent,
    // the first seven views are found and the eighth fails. The last four (status progress, title
    // and both right guidelines) are never searched, and the message names the status label.
    missingId: {
      final Guideline centerGuideline = ViewBindings.findChildViewById(rootView, R.id.center_guideline);
      if (centerGuideline == null) {
        id = R.id.center_guideline;
        break missingId;
      }
      final Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);
      if (leftGuideline == null) {
        id = R.id.left_guideline;
        break missingId;
      }
      final Guideline leftGuidelineText = ViewBindings.findChildViewById(rootView, R.id.left_guideline_text);
      if (leftGuidelineText == null) {
        id = R.id.left_guideline_text;
        break missingId;
      }
      final ProgressBarImageButton mobileAccessEntryButton = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_button);
      if (mobileAccessEntryButton == null) {
        id = R.id.mobile_access_entry_button;
        break missingId;
      }
      final ImageView mobileAccessEntryExpandStatus = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_expand_status);
      if (mobileAccessEntryExpandStatus == null) {
        id = R.id.mobile_access_entry_expand_status;
        break missingId;
      }
      final FrameLayout mobileAccessEntryExtraInfo = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_extra_info);
      if (mobileAccessEntryExtraInfo == null) {
        id = R.id.mobile_access_entry_extra_info;
        break missingId;
      }
      final ImageView mobileAccessEntryStatusIconImage = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_status_icon_image);
      if (mobileAccessEntryStatusIconImage == null) {
        id = R.id.mobile_access_entry_status_icon_image;
        break missingId;
      }
      final CustomTextView mobileAccessEntryStatusLabel = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_status_label);
      if (mobileAccessEntryStatusLabel == null) {
        id = R.id.mobile_access_entry_status_label;
        break missingId;
      }
      final ProgressBar mobileAccessEntryStatusProgress = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_status_progress);
      if (mobileAccessEntryStatusProgress == null) {
        id = R.id.mobile_access_entry_status_progress;
        break missingId;
      }
      final CustomTextView mobileAccessEntryTitle = ViewBindings.findChildViewById(rootView, R.id.mobile_access_entry_title);
      if (mobileAccessEntryTitle == null) {
        id = R.id.mobile_access_entry_title;
        break missingId;
      }
      final Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);
      if (rightGuideline == null) {
        id = R.id.right_guideline;
        break missingId;
      }
      final Guideline rightGuidelineText = ViewBindings.findChildViewById(rootView, R.id.right_guideline_text);
      if (rightGuidelineText == null) {
        id = R.id.right_guideline_text;
        break missingId;
      }
      // This line is reached only when all twelve lookups succeeded. The cast requires the root to
      // be a CustomCardView, otherwise ClassCastException is thrown instead of the
      // NullPointerException below.
      return new RowMobileAccessEntryBinding((CustomCardView) rootView, centerGuideline,
          leftGuideline, leftGuidelineText, mobileAccessEntryButton, mobileAccessEntryExpandStatus,
          mobileAccessEntryExtraInfo, mobileAccessEntryStatusIconImage, mobileAccessEntryStatusLabel,
          mobileAccessEntryStatusProgress, mobileAccessEntryTitle, rightGuideline, rightGuidelineText);
    }
    final String msg = "Missing required view with ID: ";
    // getResourceName converts the recorded id into its readable resource name for the message;
    // bind has no other exit besides this throw and the return above.
    throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
  }
}
