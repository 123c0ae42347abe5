/*
 * Binds the row_menu_product layout, a ConstraintLayout root containing an image card, an image, a
 * price text and a title text. inflate produces the view tree and passes it to bind, which
 * resolves the four children by id in turn. If all are present it builds the binding; if one is
 * missing it throws a NullPointerException carrying that view's resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMenuProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView productImageCard;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final CustomTextView productPriceView;

  @NonNull
  public final CustomTextView productTitleView;

  private RowMenuProductBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CardView productImageCard, @NonNull final ImageView productImageView,
      @NonNull final CustomTextView productPriceView,
      @NonNull final CustomTextView productTitleView) {
    this.rootView = rootView;
    this.productImageCard = productImageCard;
    this.productImageView = productImageView;
    this.productPriceView = productPriceView;
    this.productTitleView = productTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuProductBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuProductBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params for the root without adding it. Only a true attachToParent
    // adds the root, and that path requires parent to be non-null.
    final View root = inflater.inflate(R.layout.row_menu_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuProductBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Any null lookup records its id and breaks out, so later lookups are skipped. For example, if
    // productPriceView is missing, productImageCard and productImageView have already been found,
    // productTitleView is never searched, and the message names productPriceView.
    missingId: {
      final CardView productImageCard = ViewBindings.findChildViewById(rootView, R.id.productImageCard);
      if (productImageCard == null) {
        id = R.id.productImageCard;
        break missingId;
      }
      final ImageView productImageView = ViewBindings.findChildViewById(rootView, R.id.productImageView);
      if (productImageView == null) {
        id = R.id.productImageView;
        break missingId;
      }
      final CustomTextView productPriceView = ViewBindings.findChildViewById(rootView, R.id.productPriceView);
      if (productPriceView == null) {
        id = R.id.productPriceView;
        break missingId;
      }
      final CustomTextView productTitleView = ViewBindings.findChildViewById(rootView, R.id.productTitleView);
      if (productTitleView == null) {
        id = R.id.productTitleView;
        break missingId;
      }
      // This line is reached only after all four views were found. The root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new RowMenuProductBinding((ConstraintLayout) rootView, productImageCard,
          productImageView, productPriceView, productTitleView);
    }
    final String msg = "Missing required view with ID: ";
    // The resource name comes from the root's Resources, so the message shows a readable name
    // rather than the raw integer id.
    throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
  }
}
