/*
 * Binds a quick links card: a CustomCardView root with four numbered icon and label pairs. The
 * inflate overloads create the tree and pass it to bind, which resolves all eight children by id
 * before building the binding. A missing child makes bind throw a NullPointerException that names
 * the first missing id, so a built binding always has all eight fields set.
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
 * A view binding for {@link CustomCardView} rooted at
 * {@code R.layout.quick_links_card}.
 */
public final class QuickLinksCardBinding implements ViewBinding {
  /**
   * Bind casts the layout root to CustomCardView; any other root type throws ClassCastException.
   */
  @NonNull
  private final CustomCardView rootView;

  /**
   * Icons and texts pair by the digit in their names, so quickLinkIcon1 goes with quickLinkText1;
   * that pairing is by name only and is not checked anywhere in this class.
   */
  @NonNull
  public final ImageView quickLinkIcon1;

  @NonNull
  public final ImageView quickLinkIcon2;

  @NonNull
  public final ImageView quickLinkIcon3;

  @NonNull
  public final ImageView quickLinkIcon4;

  @NonNull
  public final CustomTextView quickLinkText1;

  @NonNull
  public final CustomTextView quickLinkText2;

  @NonNull
  public final CustomTextView quickLinkText3;

  @NonNull
  public final CustomTextView quickLinkText4;

  /**
   * All four icons precede all four texts, matching the lookup order in bind; the parameters share
   * types within each group, so a reorder would compile and silently swap views.
   */
  private QuickLinksCardBinding(@NonNull CustomCardView rootView,
      @NonNull ImageView quickLinkIcon1, @NonNull ImageView quickLinkIcon2,
      @NonNull ImageView quickLinkIcon3, @NonNull ImageView quickLinkIcon4,
      @NonNull CustomTextView quickLinkText1, @NonNull CustomTextView quickLinkText2,
      @NonNull CustomTextView quickLinkText3, @NonNull CustomTextView quickLinkText4) {
    this.rootView = rootView;
    this.quickLinkIcon1 = quickLinkIcon1;
    this.quickLinkIcon2 = quickLinkIcon2;
    this.quickLinkIcon3 = quickLinkIcon3;
    this.quickLinkIcon4 = quickLinkIcon4;
    this.quickLinkText1 = quickLinkText1;
    this.quickLinkText2 = quickLinkText2;
    this.quickLinkText3 = quickLinkText3;
    this.quickLinkText4 = quickLinkText4;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinksCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinksCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is attached to parent only when attachToParent is true, which then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.quick_links_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icons 1 to 4 first, then texts 1 to 4, and stops at the first null. Example: if
   * quick_link_icon_3 and quick_link_text_1 are both missing, icons 1 and 2 are found, the break
   * happens at icon 3, and only quick_link_icon_3 is reported because no text is searched yet.
   */
  @NonNull
  public static QuickLinksCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.quick_link_icon_1;
      ImageView quickLinkIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkIcon1 == null) {
        break missingId;
      }

      id = R.id.quick_link_icon_2;
      ImageView quickLinkIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkIcon2 == null) {
        break missingId;
      }

      id = R.id.quick_link_icon_3;
      ImageView quickLinkIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkIcon3 == null) {
        break missingId;
      }

      id = R.id.quick_link_icon_4;
      ImageView quickLinkIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkIcon4 == null) {
        break missingId;
      }

      // Text lookups start only after all four icons were found.
      id = R.id.quick_link_text_1;
      CustomTextView quickLinkText1 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkText1 == null) {
        break missingId;
      }

      id = R.id.quick_link_text_2;
      CustomTextView quickLinkText2 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkText2 == null) {
        break missingId;
      }

      id = R.id.quick_link_text_3;
      CustomTextView quickLinkText3 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkText3 == null) {
        break missingId;
      }

      id = R.id.quick_link_text_4;
      CustomTextView quickLinkText4 = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkText4 == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeeded; argument order must match the
      // constructor's icons-then-texts order.
      return new QuickLinksCardBinding((CustomCardView) rootView, quickLinkIcon1, quickLinkIcon2,
          quickLinkIcon3, quickLinkIcon4, quickLinkText1, quickLinkText2, quickLinkText3,
          quickLinkText4);
    }
    // id still holds the failing lookup's value, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
