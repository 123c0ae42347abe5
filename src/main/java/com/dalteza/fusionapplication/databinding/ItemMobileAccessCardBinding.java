/*
 * Binds item_mobile_access_card, a CustomCardView holding count, registered-date, subtitle and
 * title labels plus a logo image. The inflate overloads produce the root and pass it to bind. bind
 * casts the root for the card field, then finds each child by id in order. It either builds the
 * binding or throws NullPointerException naming the first id not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemMobileAccessCardBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Refers to the root card itself, not a child; bind fills it by casting the root.
   */
  @NonNull
  public final CustomCardView cardGallagher;

  @NonNull
  public final CustomTextView labelCount;

  @NonNull
  public final CustomTextView labelRegisteredDate;

  @NonNull
  public final CustomTextView labelSubtitle;

  @NonNull
  public final CustomTextView labelTitle;

  @NonNull
  public final ImageView logoBluetooth;

  private ItemMobileAccessCardBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView cardGallagher, @NonNull CustomTextView labelCount,
      @NonNull CustomTextView labelRegisteredDate, @NonNull CustomTextView labelSubtitle,
      @NonNull CustomTextView labelTitle, @NonNull ImageView logoBluetooth) {
    this.rootView = rootView;
    this.cardGallagher = cardGallagher;
    this.labelCount = labelCount;
    this.labelRegisteredDate = labelRegisteredDate;
    this.labelSubtitle = labelSubtitle;
    this.labelTitle = labelTitle;
    this.logoBluetooth = logoBluetooth;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileAccessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileAccessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the card rather than the parent; when
    // attachToParent is true the card is added here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_mobile_access_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileAccessCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById looks only below the root, so the card that owns this id is cast
      // instead; a root of another type fails with ClassCastException.
      CustomCardView cardGallagher = (CustomCardView) rootView;

      id = R.id.labelCount;
      CustomTextView labelCount = ViewBindings.findChildViewById(rootView, id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.labelRegisteredDate;
      CustomTextView labelRegisteredDate = ViewBindings.findChildViewById(rootView, id);
      if (labelRegisteredDate == null) {
        break missingId;
      }

      id = R.id.labelSubtitle;
      CustomTextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      CustomTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // The result is cast to ImageView on assignment, so a view of another type under this id
      // throws ClassCastException rather than reaching the null check.
      id = R.id.logoBluetooth;
      ImageView logoBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (logoBluetooth == null) {
        break missingId;
      }

      return new ItemMobileAccessCardBinding((CustomCardView) rootView, cardGallagher, labelCount,
          labelRegisteredDate, labelSubtitle, labelTitle, logoBluetooth);
    }
    // If labelSubtitle were the first missing view, id would hold R.id.labelSubtitle here and the
    // message would carry its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
