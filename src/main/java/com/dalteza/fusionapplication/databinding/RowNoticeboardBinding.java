/*
 * Binds a noticeboard row: a CustomCardView root holding contact text views, an ExternalLinksView,
 * two RelativeLayout panels, and building, date and notification text views. Both inflate
 * overloads inflate row_noticeboard and pass the root to bind. bind resolves eleven children by id
 * in a fixed order and throws naming the first one absent. The root itself is stored twice, as
 * rootView behind getRoot and as the public regularLayout field, so callers can reach the card
 * through either.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;

public final class RowNoticeboardBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView contactEmail;

  @NonNull
  public final CustomTextView contactHeading;

  @NonNull
  public final CustomTextView contactName;

  @NonNull
  public final CustomTextView contactPhone;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final RelativeLayout llDynamic;

  /**
   * The same object as the root view: bind takes it from the root by a cast rather than by an id
   * lookup.
   */
  @NonNull
  public final CustomCardView regularLayout;

  @NonNull
  public final RelativeLayout rlBottomPannel;

  @NonNull
  public final CustomTextView tvBuildingName;

  @NonNull
  public final CustomTextView tvDate;

  @NonNull
  public final CustomTextView tvNotification;

  @NonNull
  public final CustomTextView tvNotificationTitle;

  private RowNoticeboardBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView contactEmail, @NonNull CustomTextView contactHeading,
      @NonNull CustomTextView contactName, @NonNull CustomTextView contactPhone,
      @NonNull ExternalLinksView externalLinksView, @NonNull RelativeLayout llDynamic,
      @NonNull CustomCardView regularLayout, @NonNull RelativeLayout rlBottomPannel,
      @NonNull CustomTextView tvBuildingName, @NonNull CustomTextView tvDate,
      @NonNull CustomTextView tvNotification, @NonNull CustomTextView tvNotificationTitle) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.contactHeading = contactHeading;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.externalLinksView = externalLinksView;
    this.llDynamic = llDynamic;
    this.regularLayout = regularLayout;
    this.rlBottomPannel = rlBottomPannel;
    this.tvBuildingName = tvBuildingName;
    this.tvDate = tvDate;
    this.tvNotification = tvNotification;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoticeboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoticeboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the card layout params for that parent;
    // attachToParent true then adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_noticeboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoticeboardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id left on the view just tried; for example with the four
    // contact views present but no externalLinksView, the message names externalLinksView and the
    // later views are never searched.
    missingId: {
      id = R.id.contactEmail;
      CustomTextView contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contactHeading;
      CustomTextView contactHeading = ViewBindings.findChildViewById(rootView, id);
      if (contactHeading == null) {
        break missingId;
      }

      id = R.id.contactName;
      CustomTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPhone;
      CustomTextView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.ll_dynamic;
      RelativeLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      // No id lookup is made for the root, since findChildViewById searches only the root's
      // descendants; id keeps ll_dynamic's value, and a root that is not a CustomCardView throws
      // ClassCastException here before the remaining five lookups run.
      CustomCardView regularLayout = (CustomCardView) rootView;

      id = R.id.rl_bottom_pannel;
      RelativeLayout rlBottomPannel = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomPannel == null) {
        break missingId;
      }

      id = R.id.tvBuildingName;
      CustomTextView tvBuildingName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildingName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CustomTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      CustomTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      CustomTextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeed, so every public field is non-null;
      // regularLayout and the rootView argument are the same object.
      return new RowNoticeboardBinding((CustomCardView) rootView, contactEmail, contactHeading,
          contactName, contactPhone, externalLinksView, llDynamic, regularLayout, rlBottomPannel,
          tvBuildingName, tvDate, tvNotification, tvNotificationTitle);
    }
    // id holds the first missing view, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
