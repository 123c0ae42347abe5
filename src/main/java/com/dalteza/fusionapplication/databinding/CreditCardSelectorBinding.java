/*
 * Binds a card selector layout, whose root is a RelativeLayout, to fields for an image, two labels
 * and the root itself. inflate creates the layout and hands it to bind. bind looks up three
 * children by id and throws, naming the first one missing, while the llCard field is taken from
 * the root without any search.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FabLabel;

public final class CreditCardSelectorBinding implements ViewBinding {
  /**
   * This field and llCard refer to the same object, because bind fills both from the one root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSummaryCardFb;

  /**
   * This is not a child; it is the root view itself, so changing it changes what getRoot returns.
   */
  @NonNull
  public final RelativeLayout llCard;

  /**
   * This field is typed as FabLabel, so the layout's view with this id must be that class or one
   * of its subclasses.
   */
  @NonNull
  public final FabLabel tvSummaryCardNumberFb;

  @NonNull
  public final CustomTextView tvSummaryChangeCardFb;

  private CreditCardSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSummaryCardFb, @NonNull RelativeLayout llCard,
      @NonNull FabLabel tvSummaryCardNumberFb, @NonNull CustomTextView tvSummaryChangeCardFb) {
    this.rootView = rootView;
    this.ivSummaryCardFb = ivSummaryCardFb;
    this.llCard = llCard;
    this.tvSummaryCardNumberFb = tvSummaryCardNumberFb;
    this.tvSummaryChangeCardFb = tvSummaryChangeCardFb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.credit_card_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_summary_card_fb;
      ImageView ivSummaryCardFb = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryCardFb == null) {
        break missingId;
      }

      // No lookup is needed, since the root carries this id; the cast runs after the first check,
      // so a non-RelativeLayout root throws ClassCastException here unless the image is already
      // missing.
      RelativeLayout llCard = (RelativeLayout) rootView;

      id = R.id.tv_summary_card_number_fb;
      // If both this label and the image are missing, the image was checked first, so only
      // iv_summary_card_fb is reported.
      FabLabel tvSummaryCardNumberFb = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCardNumberFb == null) {
        break missingId;
      }

      id = R.id.tv_summary_change_card_fb;
      CustomTextView tvSummaryChangeCardFb = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryChangeCardFb == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as llCard, which makes both
      // fields share one view.
      return new CreditCardSelectorBinding((RelativeLayout) rootView, ivSummaryCardFb, llCard,
          tvSummaryCardNumberFb, tvSummaryChangeCardFb);
    }
    // The id left in the block is resolved to a name like package:id/entry, so the message names
    // the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
