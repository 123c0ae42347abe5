/*
 * Gives typed access to the views of the dialog_tsr_request layout under a ScrollView root: a
 * close image, a container, an image with its header, and labels for the request title, ID and
 * details. Either inflate overload produces the tree and passes its root to bind. bind resolves
 * each ID in order and constructs the object only when all are present, otherwise throwing with
 * the first missing view's resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for the {@code dialog_tsr_request} layout.
 *
 * <p>Provides direct references to all views with IDs in the layout file.
 */
public final class DialogTsrRequestBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so bind requires the layout root to be one, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CustomTextView detailsLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestTitleLabel;

  @NonNull
  public final CustomTextView tsrImageHeader;

  /**
   * Arguments are positional and several share a type: closeBtn and image are both ImageView, and
   * four are CustomTextView. The order here must therefore match the call in bind, or fields
   * silently point at the wrong views.
   */
  private DialogTsrRequestBinding(@NonNull ScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull LinearLayoutCompat container, @NonNull CustomTextView detailsLabel,
      @NonNull ImageView image, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestTitleLabel, @NonNull CustomTextView tsrImageHeader) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.detailsLabel = detailsLabel;
    this.image = image;
    this.requestIdLabel = requestIdLabel;
    this.requestTitleLabel = requestTitleLabel;
    this.tsrImageHeader = tsrImageHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTsrRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the root gets LayoutParams only when a container later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTsrRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the ScrollView root rather than parent, which
    // is what bind casts.
    View root = inflater.inflate(R.layout.dialog_tsr_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTsrRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // Order decides the reported ID: with both closeBtn and image absent, the message names
      // closeBtn.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detailsLabel;
      CustomTextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.requestIdLabel;
      CustomTextView requestIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestIdLabel == null) {
        break missingId;
      }

      id = R.id.requestTitleLabel;
      CustomTextView requestTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestTitleLabel == null) {
        break missingId;
      }

      id = R.id.tsrImageHeader;
      CustomTextView tsrImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tsrImageHeader == null) {
        break missingId;
      }

      // Reached only with every child non-null, which is what lets each field carry @NonNull; the
      // ScrollView cast is the last check.
      return new DialogTsrRequestBinding((ScrollView) rootView, closeBtn, container, detailsLabel,
          image, requestIdLabel, requestTitleLabel, tsrImageHeader);
    }
    // getResourceName gives the package:id/entry form, so a missing tsrImageHeader is reported as
    // id/tsrImageHeader at the message's end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
