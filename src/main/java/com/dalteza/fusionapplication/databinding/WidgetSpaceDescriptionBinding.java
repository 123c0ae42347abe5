/*
 * Binds the views of the widget_space_description layout to typed fields so callers can reach them
 * without doing their own lookups. Callers either inflate the layout through inflate, which can
 * also add the new root to a parent, or pass an existing root to bind. Both paths end in bind,
 * which finds all eighteen child views by ID and only then calls the private constructor. If any
 * lookup fails, no binding is returned and a NullPointerException names the first missing ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class WidgetSpaceDescriptionBinding implements ViewBinding {
  /**
   * The layout's top view, held privately and exposed through getRoot; bind casts the given root
   * to ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView blockFeeText;

  /**
   * Like the other Group fields, this is a ConstraintLayout Group: a visibility change on it
   * applies to every view it references, so a whole row can be shown or hidden through one field.
   */
  @NonNull
  public final Group cancellationGroup;

  @NonNull
  public final AppCompatImageView cancellationIcon;

  @NonNull
  public final CustomTextView cutoffText;

  /**
   * Typed as plain View, so bind accepts a view of any class at this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Group durationGroup;

  @NonNull
  public final AppCompatImageView durationIcon;

  @NonNull
  public final CustomTextView durationText;

  @NonNull
  public final Group featuresGroup;

  @NonNull
  public final AppCompatImageView featuresIcon;

  @NonNull
  public final CustomTextView featuresText;

  /**
   * A Guideline only positions constrained views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Group paymentGroup;

  @NonNull
  public final AppCompatImageView paymentIcon;

  @NonNull
  public final AppCompatImageView peopleIcon;

  @NonNull
  public final CustomTextView seatCapacityText;

  @NonNull
  public final Group seatsGroup;

  @NonNull
  public final CustomTextView spaceDescriptionText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each parameter is
   * stored unchanged in the field of the same name.
   */
  private WidgetSpaceDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView blockFeeText, @NonNull Group cancellationGroup,
      @NonNull AppCompatImageView cancellationIcon, @NonNull CustomTextView cutoffText,
      @NonNull View divider, @NonNull Group durationGroup,
      @NonNull AppCompatImageView durationIcon, @NonNull CustomTextView durationText,
      @NonNull Group featuresGroup, @NonNull AppCompatImageView featuresIcon,
      @NonNull CustomTextView featuresText, @NonNull Guideline guideline,
      @NonNull Group paymentGroup, @NonNull AppCompatImageView paymentIcon,
      @NonNull AppCompatImageView peopleIcon, @NonNull CustomTextView seatCapacityText,
      @NonNull Group seatsGroup, @NonNull CustomTextView spaceDescriptionText) {
    this.rootView = rootView;
    this.blockFeeText = blockFeeText;
    this.cancellationGroup = cancellationGroup;
    this.cancellationIcon = cancellationIcon;
    this.cutoffText = cutoffText;
    this.divider = divider;
    this.durationGroup = durationGroup;
    this.durationIcon = durationIcon;
    this.durationText = durationText;
    this.featuresGroup = featuresGroup;
    this.featuresIcon = featuresIcon;
    this.featuresText = featuresText;
    this.guideline = guideline;
    this.paymentGroup = paymentGroup;
    this.paymentIcon = paymentIcon;
    this.peopleIcon = peopleIcon;
    this.seatCapacityText = seatCapacityText;
    this.seatsGroup = seatsGroup;
    this.spaceDescriptionText = spaceDescriptionText;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor, which is the top of the inflated
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent, and the caller must
   * add the root to a hierarchy itself.
   */
  @NonNull
  public static WidgetSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so LayoutInflater returns the layout's own root instead of
    // the parent; a non-null parent still supplies layout params for it, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.widget_space_description, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are resolved the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the eighteen required IDs; the root itself must be a
   * ConstraintLayout, or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static WidgetSpaceDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and falls through
    // to the throw with id still set to the failing lookup. Lookups run in field order, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.block_fee_text;
      CustomTextView blockFeeText = ViewBindings.findChildViewById(rootView, id);
      if (blockFeeText == null) {
        break missingId;
      }

      id = R.id.cancellation_group;
      Group cancellationGroup = ViewBindings.findChildViewById(rootView, id);
      if (cancellationGroup == null) {
        break missingId;
      }

      id = R.id.cancellation_icon;
      AppCompatImageView cancellationIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancellationIcon == null) {
        break missingId;
      }

      id = R.id.cutoff_text;
      CustomTextView cutoffText = ViewBindings.findChildViewById(rootView, id);
      if (cutoffText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration_group;
      Group durationGroup = ViewBindings.findChildViewById(rootView, id);
      if (durationGroup == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_text;
      CustomTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.features_group;
      Group featuresGroup = ViewBindings.findChildViewById(rootView, id);
      if (featuresGroup == null) {
        break missingId;
      }

      id = R.id.features_icon;
      AppCompatImageView featuresIcon = ViewBindings.findChildViewById(rootView, id);
      if (featuresIcon == null) {
        break missingId;
      }

      id = R.id.features_text;
      CustomTextView featuresText = ViewBindings.findChildViewById(rootView, id);
      if (featuresText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.payment_group;
      Group paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      AppCompatImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.people_icon;
      AppCompatImageView peopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (peopleIcon == null) {
        break missingId;
      }

      id = R.id.seat_capacity_text;
      CustomTextView seatCapacityText = ViewBindings.findChildViewById(rootView, id);
      if (seatCapacityText == null) {
        break missingId;
      }

      id = R.id.seats_group;
      Group seatsGroup = ViewBindings.findChildViewById(rootView, id);
      if (seatsGroup == null) {
        break missingId;
      }

      id = R.id.space_description_text;
      CustomTextView spaceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescriptionText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups have found a view.
      return new WidgetSpaceDescriptionBinding((ConstraintLayout) rootView, blockFeeText,
          cancellationGroup, cancellationIcon, cutoffText, divider, durationGroup, durationIcon,
          durationText, featuresGroup, featuresIcon, featuresText, guideline, paymentGroup,
          paymentIcon, peopleIcon, seatCapacityText, seatsGroup, spaceDescriptionText);
    }
    // For example, if both block_fee_text and divider are absent, the first check breaks with id
    // set to R.id.block_fee_text. getResourceName then returns that ID in
    // package:id/block_fee_text form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
