/*
 * Wraps one inflated quick-link card so callers can reach its icon and text views through final
 * fields instead of looking them up again. Both inflate methods build
 * R.layout.quick_links_item_card and pass it to bind. bind finds the two children, fails fast if
 * either is missing, and returns a binding whose getRoot is the card itself.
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

/**
 * This is a View binding class.
 */
public final class QuickLinksItemCardBinding implements ViewBinding {
  /**
   * The card that is the layout's top view. getRoot returns it, and both public fields are found
   * beneath it.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ImageView quickLinkItemCardIcon;

  @NonNull
  public final CustomTextView quickLinkItemCardText;

  private QuickLinksItemCardBinding(@NonNull CustomCardView rootView,
      @NonNull ImageView quickLinkItemCardIcon, @NonNull CustomTextView quickLinkItemCardText) {
    this.rootView = rootView;
    this.quickLinkItemCardIcon = quickLinkItemCardIcon;
    this.quickLinkItemCardText = quickLinkItemCardText;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinksItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinksItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is left to addView. This
    // way inflate returns the card rather than the parent, which bind needs for its cast. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.quick_links_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLinksItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the lookup in progress, so after a break the message names the view that was
    // absent, for example the name of R.id.quick_link_item_card_text when only the icon was found.
    missingId: {
      id = R.id.quick_link_item_card_icon;
      ImageView quickLinkItemCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkItemCardIcon == null) {
        break missingId;
      }

      id = R.id.quick_link_item_card_text;
      CustomTextView quickLinkItemCardText = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkItemCardText == null) {
        break missingId;
      }

      return new QuickLinksItemCardBinding((CustomCardView) rootView, quickLinkItemCardIcon,
          quickLinkItemCardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
