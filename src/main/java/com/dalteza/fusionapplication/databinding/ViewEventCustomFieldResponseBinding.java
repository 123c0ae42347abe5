/*
 * Gives typed access to a response title, a content text view and an images container that the
 * layout places straight into a caller-supplied parent. inflate attaches the layout's children to
 * parent and then binds against parent, which becomes the binding's root. bind fails with a
 * NullPointerException naming the first of the three views it cannot find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * View binding class for the event custom field response layout
 * (view_event_custom_field_response.xml).
 */
public final class ViewEventCustomFieldResponseBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view given to bind. It is kept uncast, so any View works
   * as long as the three children lie beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView contentField;

  @NonNull
  public final LinearLayout imagesContainer;

  @NonNull
  public final CustomTextView labelResponseTitle;

  private ViewEventCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView contentField, @NonNull LinearLayout imagesContainer,
      @NonNull CustomTextView labelResponseTitle) {
    this.rootView = rootView;
    this.contentField = contentField;
    this.imagesContainer = imagesContainer;
    this.labelResponseTitle = labelResponseTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the children are attached to parent and then looked up under it. A null
    // parent would leave nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is not used and bind is
    // given parent instead.
    inflater.inflate(R.layout.view_event_custom_field_response, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEventCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.contentField;
      CustomTextView contentField = ViewBindings.findChildViewById(rootView, id);
      if (contentField == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      LinearLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.labelResponseTitle;
      CustomTextView labelResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelResponseTitle == null) {
        break missingId;
      }

      return new ViewEventCustomFieldResponseBinding(rootView, contentField, imagesContainer,
          labelResponseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
