/*
 * Binds the document options bottom sheet to typed fields: a CoordinatorLayout root with two
 * LinearLayoutCompat rows, a close ImageView, a heading label and a loading overlay. bind looks up
 * the children in order. For the loading overlay it hands the found view to
 * AppProgressBarBinding.bind, so the field exposes that layout's own typed views. Any missing view
 * ends in a NullPointerException naming its id, so a returned binding is complete at both levels.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetDocumentOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat browserRow;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayoutCompat emailRow;

  @NonNull
  public final CustomTextView headingLabel;

  /**
   * A nested binding, not a view; use loadingView.getRoot() for the overlay itself and
   * loadingView.progressIndicator for its indicator.
   */
  @NonNull
  public final AppProgressBarBinding loadingView;

  private BottomSheetDocumentOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat browserRow, @NonNull ImageView closeBtn,
      @NonNull LinearLayoutCompat emailRow, @NonNull CustomTextView headingLabel,
      @NonNull AppProgressBarBinding loadingView) {
    this.rootView = rootView;
    this.browserRow = browserRow;
    this.closeBtn = closeBtn;
    this.emailRow = emailRow;
    this.headingLabel = headingLabel;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_document_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.browserRow;
      LinearLayoutCompat browserRow = ViewBindings.findChildViewById(rootView, id);
      if (browserRow == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.emailRow;
      LinearLayoutCompat emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.headingLabel;
      CustomTextView headingLabel = ViewBindings.findChildViewById(rootView, id);
      if (headingLabel == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Found as a plain View because only the nested bind needs its type, and that bind casts it
      // to FrameLayout.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // If the loading view lacks its progressIndicator, the nested bind throws its own
      // NullPointerException naming R.id.progressIndicator, and the message below is never built.
      AppProgressBarBinding binding_loadingView = AppProgressBarBinding.bind(loadingView);

      return new BottomSheetDocumentOptionsBinding((CoordinatorLayout) rootView, browserRow,
          closeBtn, emailRow, headingLabel, binding_loadingView);
    }
    // Only breaks in this method lead here, so failures inside the nested binding are not reported
    // under R.id.loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
