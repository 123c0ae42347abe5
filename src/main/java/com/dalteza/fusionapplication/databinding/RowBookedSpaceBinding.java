/*
 * Gives typed access to one booked-space card: text labels, three HeaderWithIconView rows, an
 * ImageSlider, a LinearLayout, a divider and a nested binding for a buttons sub-layout. bind looks
 * up each child by id in a fixed order, stops at the first one not found, and throws a
 * NullPointerException naming that id. The buttons sub-layout is found as a plain view and wrapped
 * by its own binding class before this binding is built. Both inflate methods create
 * R.layout.row_booked_space and route it through bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

/**
 * This is a View binding class.
 */
public final class RowBookedSpaceBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout llCard;

  /**
   * Not a looked-up child: bind sets it to the root card, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CustomCardView regularLayout;

  /**
   * Held as a binding rather than a view, so callers reach the sub-layout's views through this
   * object.
   */
  @NonNull
  public final RowBookedSpaceButtonsLayoutBinding rowBookedSpaceButtonsLayout;

  @NonNull
  public final HeaderWithIconView spaceAddress;

  @NonNull
  public final HeaderWithIconView spaceCancellation;

  @NonNull
  public final CustomTextView spaceCreateDate;

  @NonNull
  public final HeaderWithIconView spaceDatetime;

  @NonNull
  public final CustomTextView spaceReference;

  @NonNull
  public final CustomTextView statusLabel;

  private RowBookedSpaceBinding(@NonNull CustomCardView rootView, @NonNull View divider,
      @NonNull ImageSlider imageSlider, @NonNull LinearLayout llCard,
      @NonNull CustomCardView regularLayout,
      @NonNull RowBookedSpaceButtonsLayoutBinding rowBookedSpaceButtonsLayout,
      @NonNull HeaderWithIconView spaceAddress, @NonNull HeaderWithIconView spaceCancellation,
      @NonNull CustomTextView spaceCreateDate, @NonNull HeaderWithIconView spaceDatetime,
      @NonNull CustomTextView spaceReference, @NonNull CustomTextView statusLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageSlider = imageSlider;
    this.llCard = llCard;
    this.regularLayout = regularLayout;
    this.rowBookedSpaceButtonsLayout = rowBookedSpaceButtonsLayout;
    this.spaceAddress = spaceAddress;
    this.spaceCancellation = spaceCancellation;
    this.spaceCreateDate = spaceCreateDate;
    this.spaceDatetime = spaceDatetime;
    this.spaceReference = spaceReference;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookedSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBookedSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching returns the card itself, which bind casts to
    // CustomCardView. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_booked_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBookedSpaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the lookup in progress. If everything up to space_address is found but
    // space_address is not, the break leaves id at R.id.space_address, and the message ends with
    // its package:type/entry name from getResourceName.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      // An unchecked cast of the root instead of a lookup, so id is unchanged. A root that is not
      // a CustomCardView throws ClassCastException rather than the missing-view error.
      CustomCardView regularLayout = (CustomCardView) rootView;

      id = R.id.row_booked_space_buttons_layout;
      View rowBookedSpaceButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowBookedSpaceButtonsLayout == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind. Any exception from that call is not
      // caught here, so it does not pass through the missing-id message below.
      RowBookedSpaceButtonsLayoutBinding binding_rowBookedSpaceButtonsLayout = RowBookedSpaceButtonsLayoutBinding.bind(rowBookedSpaceButtonsLayout);

      id = R.id.space_address;
      HeaderWithIconView spaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (spaceAddress == null) {
        break missingId;
      }

      id = R.id.space_cancellation;
      HeaderWithIconView spaceCancellation = ViewBindings.findChildViewById(rootView, id);
      if (spaceCancellation == null) {
        break missingId;
      }

      id = R.id.space_create_date;
      CustomTextView spaceCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (spaceCreateDate == null) {
        break missingId;
      }

      id = R.id.space_datetime;
      HeaderWithIconView spaceDatetime = ViewBindings.findChildViewById(rootView, id);
      if (spaceDatetime == null) {
        break missingId;
      }

      id = R.id.space_reference;
      CustomTextView spaceReference = ViewBindings.findChildViewById(rootView, id);
      if (spaceReference == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The root card is passed twice, as rootView and as regularLayout, and the nested binding
      // goes in place of the raw sub-layout view.
      return new RowBookedSpaceBinding((CustomCardView) rootView, divider, imageSlider, llCard,
          regularLayout, binding_rowBookedSpaceButtonsLayout, spaceAddress, spaceCancellation,
          spaceCreateDate, spaceDatetime, spaceReference, statusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
