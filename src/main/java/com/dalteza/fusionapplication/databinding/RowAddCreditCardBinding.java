/*
 * Binds one credit-card row, a LinearLayoutCompat holding a digits label and an icon. The inflate
 * methods build R.layout.row_add_credit_card and pass it to bind. bind looks up both children in
 * order, throws a NullPointerException naming the first missing id, and otherwise returns the
 * binding with the row as its root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * This is a View binding class.
 */
public final class RowAddCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView cardDigitsLabel;

  @NonNull
  public final ImageView creditCardIcon;

  private RowAddCreditCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView cardDigitsLabel, @NonNull ImageView creditCardIcon) {
    this.rootView = rootView;
    this.cardDigitsLabel = cardDigitsLabel;
    this.creditCardIcon = creditCardIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, so inflate returns the row itself for bind to cast.
    // Attaching is done by hand, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.row_add_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddCreditCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found. If
    // cardDigitsLabel exists but creditCardIcon does not, the message names R.id.creditCardIcon.
    missingId: {
      id = R.id.cardDigitsLabel;
      CustomTextView cardDigitsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardDigitsLabel == null) {
        break missingId;
      }

      id = R.id.creditCardIcon;
      ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      return new RowAddCreditCardBinding((LinearLayoutCompat) rootView, cardDigitsLabel,
          creditCardIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
