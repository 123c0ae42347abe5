/*
 * Binds the row_mobile_access_empty_list layout, a LinearLayout root with two buttons: a
 * ProgressBarImageButton action and a CustomMaterialButton for contacting support. inflate creates
 * the view tree and feeds it to bind. bind locates both buttons by id and returns a binding
 * holding them, or throws a NullPointerException naming the first button it could not find.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.ProgressBarImageButton;

public final class RowMobileAccessEmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBarImageButton mobileAccessEmptyAction;

  @NonNull
  public final CustomMaterialButton mobileAccessEmptyContactSupport;

  private RowMobileAccessEmptyListBinding(@NonNull final LinearLayout rootView,
      @NonNull final ProgressBarImageButton mobileAccessEmptyAction,
      @NonNull final CustomMaterialButton mobileAccessEmptyContactSupport) {
    this.rootView = rootView;
    this.mobileAccessEmptyAction = mobileAccessEmptyAction;
    this.mobileAccessEmptyContactSupport = mobileAccessEmptyContactSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessEmptyListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessEmptyListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is inflated with parent's layout params but left detached. It is added to parent
    // only when attachToParent is true, and parent must be non-null in that case.
    final View root = inflater.inflate(R.layout.row_mobile_access_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessEmptyListBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The two lookups happen in order, and a null result stores that id and breaks to the throw.
    // For example, if the action button is missing, the contact-support button is never looked up
    // and the message names the action button's resource.
    missingId: {
      final ProgressBarImageButton mobileAccessEmptyAction = ViewBindings.findChildViewById(rootView, R.id.mobile_access_empty_action);
      if (mobileAccessEmptyAction == null) {
        id = R.id.mobile_access_empty_action;
        break missingId;
      }
      final CustomMaterialButton mobileAccessEmptyContactSupport = ViewBindings.findChildViewById(rootView, R.id.mobile_access_empty_contact_support);
      if (mobileAccessEmptyContactSupport == null) {
        id = R.id.mobile_access_empty_contact_support;
        break missingId;
      }
      // This line runs only when both buttons were found, and the root must be a LinearLayout for
      // the cast to succeed.
      return new RowMobileAccessEmptyListBinding((LinearLayout) rootView, mobileAccessEmptyAction,
          mobileAccessEmptyContactSupport);
    }
    final String msg = "Missing required view with ID: ";
    // The integer id is turned into a resource name through the root's Resources before it is
    // joined to the message prefix.
    throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
  }
}
