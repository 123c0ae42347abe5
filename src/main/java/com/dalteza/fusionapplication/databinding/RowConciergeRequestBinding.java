/*
 * Binds a concierge-request card: a CustomCardView root holding an adjustable image header, three
 * text labels for the request's date, id and status, and two buttons, viewDetailsBtn and
 * viewQrBtn. The inflate overloads produce the view tree and pass it to bind, which checks the six
 * children in a fixed order and either returns a fully populated binding or throws naming the
 * first absent id. Every field is final and non-null once construction succeeds.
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
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowConciergeRequestBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView requestDateLabel;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestStatusLabel;

  @NonNull
  public final CustomMaterialButton viewDetailsBtn;

  @NonNull
  public final CustomMaterialButton viewQrBtn;

  /**
   * Private; bind supplies every argument after its own null checks, so the constructor only
   * stores them.
   */
  private RowConciergeRequestBinding(@NonNull CustomCardView rootView,
      @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull CustomTextView requestDateLabel, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestStatusLabel,
      @NonNull CustomMaterialButton viewDetailsBtn,
      @NonNull CustomMaterialButton viewQrBtn) {
    this.rootView = rootView;
    this.imageHeaderView = imageHeaderView;
    this.requestDateLabel = requestDateLabel;
    this.requestIdLabel = requestIdLabel;
    this.requestStatusLabel = requestStatusLabel;
    this.viewDetailsBtn = viewDetailsBtn;
    this.viewQrBtn = viewQrBtn;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConciergeRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached card without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConciergeRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when present, is used only for
    // layout params, and the explicit addView attaches on request, requiring a non-null parent.
    View root = inflater.inflate(R.layout.row_concierge_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConciergeRequestBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Six ordered checks; for example, if requestStatusLabel is the only missing view, three
    // lookups succeed first and the fourth breaks with id set to R.id.requestStatusLabel.
    missingId: {
      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.requestDateLabel;
      CustomTextView requestDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestDateLabel == null) {
        break missingId;
      }

      id = R.id.requestIdLabel;
      CustomTextView requestIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestIdLabel == null) {
        break missingId;
      }

      id = R.id.requestStatusLabel;
      CustomTextView requestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusLabel == null) {
        break missingId;
      }

      id = R.id.viewDetailsBtn;
      CustomMaterialButton viewDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsBtn == null) {
        break missingId;
      }

      id = R.id.viewQrBtn;
      CustomMaterialButton viewQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewQrBtn == null) {
        break missingId;
      }

      // Reached only after all six checks pass; the cast needs a CustomCardView at the layout
      // root.
      return new RowConciergeRequestBinding((CustomCardView) rootView, imageHeaderView,
          requestDateLabel, requestIdLabel, requestStatusLabel, viewDetailsBtn, viewQrBtn);
    }
    // Resolves the failing id to its resource name so the exception message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
