/*
 * Gives typed access to the views of one about-row card: text labels, four HeaderWithIconView
 * rows, an image and a divider. bind looks up each child by id in a fixed order and stops at the
 * first missing one, reporting its resource name in a NullPointerException. Only when every lookup
 * succeeds does it build the binding. Both inflate methods create R.layout.row_about and route it
 * through bind, so both entry paths share the same checks.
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
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

/**
 * This is a View binding class.
 */
public final class RowAboutBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView blurbField;

  @NonNull
  public final CustomTextView contactLabel;

  /**
   * Not a looked-up child: bind sets it to the root card itself, so cv2 and getRoot return the
   * same object.
   */
  @NonNull
  public final CustomCardView cv2;

  @NonNull
  public final View divider;

  @NonNull
  public final HeaderWithIconView emailLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTextView nameLabel;

  @NonNull
  public final HeaderWithIconView personLabel;

  @NonNull
  public final HeaderWithIconView phoneLabel;

  @NonNull
  public final HeaderWithIconView webLabel;

  private RowAboutBinding(@NonNull CustomCardView rootView, @NonNull CustomTextView blurbField,
      @NonNull CustomTextView contactLabel, @NonNull CustomCardView cv2, @NonNull View divider,
      @NonNull HeaderWithIconView emailLabel, @NonNull ImageView imageView,
      @NonNull CustomTextView nameLabel, @NonNull HeaderWithIconView personLabel,
      @NonNull HeaderWithIconView phoneLabel, @NonNull HeaderWithIconView webLabel) {
    this.rootView = rootView;
    this.blurbField = blurbField;
    this.contactLabel = contactLabel;
    this.cv2 = cv2;
    this.divider = divider;
    this.emailLabel = emailLabel;
    this.imageView = imageView;
    this.nameLabel = nameLabel;
    this.personLabel = personLabel;
    this.phoneLabel = phoneLabel;
    this.webLabel = webLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching lets the parent supply layout params, while
    // the returned view is still the card that bind casts. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.row_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // After a break, id names the view that was not found. For example, if blurbField is found but
    // contactLabel is not, the message ends with the name getResourceName gives for
    // R.id.contactLabel, in its package:type/entry form.
    missingId: {
      id = R.id.blurbField;
      CustomTextView blurbField = ViewBindings.findChildViewById(rootView, id);
      if (blurbField == null) {
        break missingId;
      }

      id = R.id.contactLabel;
      CustomTextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      // Taken from the root by an unchecked cast instead of a lookup, so id is left unchanged. A
      // root that is not a CustomCardView throws ClassCastException, not the missing-view error.
      CustomCardView cv2 = (CustomCardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      HeaderWithIconView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      CustomTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.personLabel;
      HeaderWithIconView personLabel = ViewBindings.findChildViewById(rootView, id);
      if (personLabel == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      HeaderWithIconView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.webLabel;
      HeaderWithIconView webLabel = ViewBindings.findChildViewById(rootView, id);
      if (webLabel == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as cv2.
      return new RowAboutBinding((CustomCardView) rootView, blurbField, contactLabel, cv2, divider,
          emailLabel, imageView, nameLabel, personLabel, phoneLabel, webLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
