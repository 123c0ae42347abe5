/*
 * Binds the item_document layout to a single CustomTextView title inside a CustomCardView root.
 * The inflate overloads produce the tree and call bind. bind requires the title child by id and
 * throws a NullPointerException naming it if it is absent.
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

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView titleLabel;

  private ItemDocumentBinding(@NonNull CustomCardView rootView,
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
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. A non-null parent still determines its
    // layout params, and attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, a break always leaves id equal to R.id.titleLabel.
    missingId: {
      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root must be a CustomCardView, or this cast throws ClassCastException once titleLabel
      // has been found.
      return new ItemDocumentBinding((CustomCardView) rootView, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
