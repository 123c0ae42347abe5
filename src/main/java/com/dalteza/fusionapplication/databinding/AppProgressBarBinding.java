/*
 * Wraps the progress bar layout, a root FrameLayout holding a CustomProgressBar, in a binding with
 * typed fields. inflate builds the tree and delegates to bind, which checks for the single
 * required child and throws NullPointerException naming it when it is absent.
 * BottomSheetDocumentOptionsBinding reuses bind on a child view it finds by id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomProgressBar;

public final class AppProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView; bind sets it by casting the root, so a root that is not a
   * FrameLayout fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout appProgressBar;

  @NonNull
  public final CustomProgressBar progressIndicator;

  private AppProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appProgressBar, @NonNull CustomProgressBar progressIndicator) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppProgressBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      FrameLayout appProgressBar = (FrameLayout) rootView;

      // progressIndicator is the only lookup, so it is the only id this method can report as
      // missing.
      id = R.id.progressIndicator;
      CustomProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new AppProgressBarBinding((FrameLayout) rootView, appProgressBar, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
