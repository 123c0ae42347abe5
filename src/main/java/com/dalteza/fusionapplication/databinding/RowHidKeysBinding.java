/*
 * Binds row_hid_keys, a CustomCardView holding an ImageView and three CustomTextViews. bind looks
 * up imgHidKey, then the access message, key and label text views in that order, and stores the
 * root card twice: as the private root and as the public rowHidKey. The inflate overloads inflate
 * without attaching and then call bind.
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

public final class RowHidKeysBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ImageView imgHidKey;

  /**
   * Same object as rootView, so changes made through it and through getRoot hit the same card.
   */
  @NonNull
  public final CustomCardView rowHidKey;

  @NonNull
  public final CustomTextView tvHidAccessMessage;

  @NonNull
  public final CustomTextView tvHidKey;

  @NonNull
  public final CustomTextView tvHidLabel;

  private RowHidKeysBinding(@NonNull CustomCardView rootView, @NonNull ImageView imgHidKey,
      @NonNull CustomCardView rowHidKey, @NonNull CustomTextView tvHidAccessMessage,
      @NonNull CustomTextView tvHidKey, @NonNull CustomTextView tvHidLabel) {
    this.rootView = rootView;
    this.imgHidKey = imgHidKey;
    this.rowHidKey = rowHidKey;
    this.tvHidAccessMessage = tvHidAccessMessage;
    this.tvHidKey = tvHidKey;
    this.tvHidLabel = tvHidLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHidKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHidKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_hid_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHidKeysBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.imgHidKey;
      ImageView imgHidKey = ViewBindings.findChildViewById(rootView, id);
      if (imgHidKey == null) {
        break missingId;
      }

      // rowHidKey is the root itself, so there is no lookup or break for it; the cast runs after
      // imgHidKey is found and before the text views are searched, and throws ClassCastException
      // if the root is not a CustomCardView.
      CustomCardView rowHidKey = (CustomCardView) rootView;

      id = R.id.tvHidAccessMessage;
      CustomTextView tvHidAccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHidAccessMessage == null) {
        break missingId;
      }

      id = R.id.tvHidKey;
      CustomTextView tvHidKey = ViewBindings.findChildViewById(rootView, id);
      if (tvHidKey == null) {
        break missingId;
      }

      id = R.id.tvHidLabel;
      CustomTextView tvHidLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHidLabel == null) {
        break missingId;
      }

      // rowHidKey and the first argument are the same card, cast twice.
      return new RowHidKeysBinding((CustomCardView) rootView, imgHidKey, rowHidKey,
          tvHidAccessMessage, tvHidKey, tvHidLabel);
    }
    // If tvHidKey is missing, id still holds R.id.tvHidKey from the step that broke out, so that
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
