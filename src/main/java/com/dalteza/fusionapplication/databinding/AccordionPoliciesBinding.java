/*
 * Wraps the accordion_policies layout, a LinearLayout holding four AccordionNavItem entries that
 * callers reach as typed fields. The inflate overloads produce the tree and pass it to bind. bind
 * looks up the four items in declaration order and, when one is absent, fails with the name of the
 * first missing id.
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
import com.dalteza.fusionapplication.customview.accordion.AccordionNavItem;

public final class AccordionPoliciesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccordionNavItem generalVendorItem;

  @NonNull
  public final AccordionNavItem privacyItem;

  @NonNull
  public final AccordionNavItem termsItem;

  @NonNull
  public final AccordionNavItem vendorsItem;

  private AccordionPoliciesBinding(@NonNull LinearLayout rootView,
      @NonNull AccordionNavItem generalVendorItem, @NonNull AccordionNavItem privacyItem,
      @NonNull AccordionNavItem termsItem, @NonNull AccordionNavItem vendorsItem) {
    this.rootView = rootView;
    this.generalVendorItem = generalVendorItem;
    this.privacyItem = privacyItem;
    this.termsItem = termsItem;
    this.vendorsItem = vendorsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the returned LinearLayout is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionPoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only contributes layout parameters here. The optional attach happens
    // afterwards, so bind always receives the newly inflated LinearLayout root.
    View root = inflater.inflate(R.layout.accordion_policies, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionPoliciesBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // id tracks the lookup in progress. For example, a break at the termsItem check reports
    // R.id.termsItem and leaves vendorsItem unchecked.
    missingId: {
      id = R.id.generalVendorItem;
      AccordionNavItem generalVendorItem = ViewBindings.findChildViewById(rootView, id);
      if (generalVendorItem == null) {
        break missingId;
      }

      id = R.id.privacyItem;
      AccordionNavItem privacyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.termsItem;
      AccordionNavItem termsItem = ViewBindings.findChildViewById(rootView, id);
      if (termsItem == null) {
        break missingId;
      }

      id = R.id.vendorsItem;
      AccordionNavItem vendorsItem = ViewBindings.findChildViewById(rootView, id);
      if (vendorsItem == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four items are found, and it throws
      // ClassCastException for any other root type.
      return new AccordionPoliciesBinding((LinearLayout) rootView, generalVendorItem, privacyItem,
          termsItem, vendorsItem);
    }
    // The message carries the resolved resource name, so a missing item is reported by its layout
    // id rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
