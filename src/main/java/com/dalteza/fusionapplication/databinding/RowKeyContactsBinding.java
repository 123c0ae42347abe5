/*
 * Binds the row_key_contacts layout: a CustomCardView root holding a photo image, name and
 * position labels, email and phone rows of HeaderWithIconView, and a separator view. inflate
 * creates the tree and passes its root to bind. bind takes cv2 from the root itself and resolves
 * the other six views by id, in alphabetical order of id, before calling the private constructor.
 * Any absent view stops binding with a NullPointerException that names it, so every public field
 * is non-null once an instance exists.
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

public final class RowKeyContactsBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomCardView cv2;

  @NonNull
  public final HeaderWithIconView emailLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTextView nameLabel;

  @NonNull
  public final HeaderWithIconView phoneLabel;

  @NonNull
  public final CustomTextView positionLabel;

  @NonNull
  public final View separator;

  private RowKeyContactsBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView cv2,
      @NonNull HeaderWithIconView emailLabel, @NonNull ImageView imageView,
      @NonNull CustomTextView nameLabel, @NonNull HeaderWithIconView phoneLabel,
      @NonNull CustomTextView positionLabel, @NonNull View separator) {
    this.rootView = rootView;
    this.cv2 = cv2;
    this.emailLabel = emailLabel;
    this.imageView = imageView;
    this.nameLabel = nameLabel;
    this.phoneLabel = phoneLabel;
    this.positionLabel = positionLabel;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowKeyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached, with no parent-derived layout params; any container must add it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowKeyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the row root
    // itself. With true it would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.row_key_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowKeyContactsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as cv2; it is cast, not looked up, so it needs no id check but must be a
      // CustomCardView.
      CustomCardView cv2 = (CustomCardView) rootView;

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

      id = R.id.phoneLabel;
      HeaderWithIconView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.positionLabel;
      CustomTextView positionLabel = ViewBindings.findChildViewById(rootView, id);
      if (positionLabel == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is typed only as View, so any widget with this id satisfies the lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new RowKeyContactsBinding((CustomCardView) rootView, cv2, emailLabel, imageView,
          nameLabel, phoneLabel, positionLabel, separator);
    }
    // For example, a layout lacking both positionLabel and separator reports positionLabel, since
    // that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
