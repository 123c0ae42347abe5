/*
 * Binds the dialog_cbre_modal layout, whose root is a ScrollView, to six typed fields: two
 * CustomMaterialButtons, an ImageButton, an ImageView and two CustomTextViews. The inflate
 * overloads build the view tree and pass it to bind. bind must find all six children before the
 * private constructor runs, so every field of a returned instance is non-null. Lookups happen in
 * field order, so the first absent view is the one reported.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogCbreModalBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete ScrollView type, so callers get ScrollView methods
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomMaterialButton modalCtaBtn;

  @NonNull
  public final CustomMaterialButton modalDismissBtn;

  @NonNull
  public final ImageButton modalDismissImage;

  @NonNull
  public final ImageView modalImage;

  @NonNull
  public final CustomTextView modalSubtitle;

  @NonNull
  public final CustomTextView modalTitle;

  private DialogCbreModalBinding(@NonNull ScrollView rootView,
      @NonNull CustomMaterialButton modalCtaBtn, @NonNull CustomMaterialButton modalDismissBtn,
      @NonNull ImageButton modalDismissImage, @NonNull ImageView modalImage,
      @NonNull CustomTextView modalSubtitle, @NonNull CustomTextView modalTitle) {
    this.rootView = rootView;
    this.modalCtaBtn = modalCtaBtn;
    this.modalDismissBtn = modalDismissBtn;
    this.modalDismissImage = modalDismissImage;
    this.modalImage = modalImage;
    this.modalSubtitle = modalSubtitle;
    this.modalTitle = modalTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCbreModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root takes no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCbreModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cbre_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCbreModalBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.modalCtaBtn;
      CustomMaterialButton modalCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (modalCtaBtn == null) {
        break missingId;
      }

      id = R.id.modalDismissBtn;
      CustomMaterialButton modalDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (modalDismissBtn == null) {
        break missingId;
      }

      id = R.id.modalDismissImage;
      ImageButton modalDismissImage = ViewBindings.findChildViewById(rootView, id);
      if (modalDismissImage == null) {
        break missingId;
      }

      id = R.id.modalImage;
      ImageView modalImage = ViewBindings.findChildViewById(rootView, id);
      if (modalImage == null) {
        break missingId;
      }

      id = R.id.modalSubtitle;
      CustomTextView modalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (modalSubtitle == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      CustomTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView. A tree from another layout passed to bind fails
      // here with ClassCastException, unless a missing ID stops it first.
      return new DialogCbreModalBinding((ScrollView) rootView, modalCtaBtn, modalDismissBtn,
          modalDismissImage, modalImage, modalSubtitle, modalTitle);
    }
    // getResourceName turns the stored int into a readable package:type/entry name. For example, a
    // missing modalImage gives a message ending in id/modalImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
