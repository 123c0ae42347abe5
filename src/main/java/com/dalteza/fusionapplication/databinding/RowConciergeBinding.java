/*
 * Binds a concierge card row: a CustomCardView root with a send-request button, an external-links
 * view, an image slider, a description container and two text views. inflate creates the view tree
 * from the layout and hands it to bind, which finds each of the six children by id in a fixed
 * order and builds the binding only if none is missing. The fields are final, so one binding
 * always points at the views of the one card it was made for.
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
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowConciergeBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton btnSendRequest;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final CustomLinearLayout llDescription;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView tvArticle;

  /**
   * Only bind calls this, after checking each child, so no field is ever null.
   */
  private RowConciergeBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton btnSendRequest, @NonNull ExternalLinksView externalLinksView,
      @NonNull ImageSlider imageSlider, @NonNull CustomLinearLayout llDescription,
      @NonNull CustomTextView titleText, @NonNull CustomTextView tvArticle) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.externalLinksView = externalLinksView;
    this.imageSlider = imageSlider;
    this.llDescription = llDescription;
    this.titleText = titleText;
    this.tvArticle = tvArticle;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConciergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the card is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConciergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the card is added through
    // parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_concierge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConciergeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookups run in field order, btnSendRequest first, tvArticle last; if imageSlider and
    // tvArticle were both missing, the break at imageSlider means only imageSlider is reported.
    missingId: {
      id = R.id.btnSendRequest;
      CustomMaterialButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.llDescription;
      CustomLinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.titleText;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvArticle;
      CustomTextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a CustomCardView.
      return new RowConciergeBinding((CustomCardView) rootView, btnSendRequest, externalLinksView,
          imageSlider, llDescription, titleText, tvArticle);
    }
    // The id left by the last assignment is turned into its resource name, such as the full name
    // of tvArticle, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
