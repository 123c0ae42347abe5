/*
 * Gives typed access to the ten child views of the custom_cardview_with_accordian_header layout,
 * whose root is a LinearLayout. Both inflate overloads create that layout and pass its root to
 * bind. bind finds each child by id in a fixed order and throws naming the first absent id;
 * otherwise it casts the root and builds the object. All fields are final and all are set, since
 * the constructor is called only after every lookup has succeeded.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.accordion.AccordionHeader;

public final class CustomCardviewWithAccordianHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton bRetry;

  @NonNull
  public final FrameLayout contentHolder;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final AccordionHeader header;

  @NonNull
  public final LinearLayout loadingHolder;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final LinearLayout retryHolder;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvLoading;

  /**
   * Private and called only from bind. loadingHolder, retryHolder and expandedLayout are all
   * LinearLayout, and tvEmptyText and tvLoading are both TextView, so argument order must follow
   * the parameter list exactly.
   */
  private CustomCardviewWithAccordianHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton bRetry, @NonNull FrameLayout contentHolder,
      @NonNull View divider, @NonNull LinearLayout expandedLayout, @NonNull AccordionHeader header,
      @NonNull LinearLayout loadingHolder, @NonNull CustomProgressBar progressBar,
      @NonNull LinearLayout retryHolder, @NonNull TextView tvEmptyText, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.bRetry = bRetry;
    this.contentHolder = contentHolder;
    this.divider = divider;
    this.expandedLayout = expandedLayout;
    this.header = header;
    this.loadingHolder = loadingHolder;
    this.progressBar = progressBar;
    this.retryHolder = retryHolder;
    this.tvEmptyText = tvEmptyText;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardviewWithAccordianHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is not attached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCardviewWithAccordianHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root stays the layout's own LinearLayout, which the cast
    // in bind needs. A non-null parent is used only for layout params, and it is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_cardview_with_accordian_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCardviewWithAccordianHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Resource ids use snake_case, such as b_retry, while fields use camelCase, such as bRetry.
      // An id renamed in the layout must be renamed here too, or this reference will not compile.
      id = R.id.b_retry;
      CustomMaterialButton bRetry = ViewBindings.findChildViewById(rootView, id);
      if (bRetry == null) {
        break missingId;
      }

      id = R.id.content_holder;
      FrameLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expanded_layout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // The field type AccordionHeader must match the view class declared for this id in the
      // layout. The lookup result is assigned without an explicit check, so a different class
      // fails here with ClassCastException.
      AccordionHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      LinearLayout loadingHolder = ViewBindings.findChildViewById(rootView, id);
      if (loadingHolder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_holder;
      LinearLayout retryHolder = ViewBindings.findChildViewById(rootView, id);
      if (retryHolder == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new CustomCardviewWithAccordianHeaderBinding((LinearLayout) rootView, bRetry,
          contentHolder, divider, expandedLayout, header, loadingHolder, progressBar, retryHolder,
          tvEmptyText, tvLoading);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. The
    // message therefore names the first absent view in the order b_retry through tv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
