/*
 * Binds the item_document_category_heading layout, whose root is itself a CustomTextView exposed
 * as headingLabel. The inflate overloads create the view and hand it to bind. bind does no child
 * lookups, so it never reports a missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemDocumentCategoryHeadingBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView headingLabel;

  private ItemDocumentCategoryHeadingBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView headingLabel) {
    this.rootView = rootView;
    this.headingLabel = headingLabel;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCategoryHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCategoryHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_category_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCategoryHeadingBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with the message "rootView" before the casts
    // below would run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // headingLabel is the root itself, so getRoot() and headingLabel return the same view. A root
    // that is not a CustomTextView fails here with ClassCastException.
    CustomTextView headingLabel = (CustomTextView) rootView;

    return new ItemDocumentCategoryHeadingBinding((CustomTextView) rootView, headingLabel);
  }
}
