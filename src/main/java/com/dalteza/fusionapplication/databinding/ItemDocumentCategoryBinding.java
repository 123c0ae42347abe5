/*
 * Binds the item_document_category layout to one CustomTextView title under a CustomCardView root.
 * Both inflate overloads inflate the tree and call bind. bind either returns a binding with the
 * title found by id or throws a NullPointerException naming the titleLabel id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemDocumentCategoryBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView titleLabel;

  private ItemDocumentCategoryBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute the root's layout params. Attaching happens in the next
    // step, and it dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_document_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means any failure of this block reports titleLabel, whose id was stored
    // just before the search.
    missingId: {
      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // A root of any type other than CustomCardView throws ClassCastException here instead of
      // being bound.
      return new ItemDocumentCategoryBinding((CustomCardView) rootView, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
