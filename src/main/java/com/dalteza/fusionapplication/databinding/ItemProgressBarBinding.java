/*
 * Binds the item_progress_bar layout, a RelativeLayout root with two LinearLayouts and a
 * CustomTextView title, and exposes them as final public fields. Inflation goes through inflate,
 * which hands the new root to bind. bind can also wrap a view tree inflated elsewhere. Missing
 * children stop bind at the first absent ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llProgressContainer;

  @NonNull
  public final CustomTextView tvProgressTitle;

  /**
   * Only bind calls this, and only after all three lookups succeed.
   */
  private ItemProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout llProgressContainer,
      @NonNull CustomTextView tvProgressTitle) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.llProgressContainer = llProgressContainer;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this item's RelativeLayout. The optional
    // parent contributes only LayoutParams, and addView follows when requested.
    View root = inflater.inflate(R.layout.item_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID, which is then reported.
    int id;
    // llProgress is looked up before llProgressContainer, so if both are missing the message names
    // com.dalteza.fusionapplication:id/ll_progress.
    missingId: {
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      CustomTextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, before any binding object
      // exists.
      return new ItemProgressBarBinding((RelativeLayout) rootView, llProgress, llProgressContainer,
          tvProgressTitle);
    }
    // getResourceName turns the numeric id back into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
