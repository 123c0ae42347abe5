/*
 * Binds an image form-field layout whose views are inflated directly into a parent the caller
 * supplies, and that parent serves as the binding's root. Its eight children are a label, an
 * add-photo button, a single-image area with a remove control, a multi-image container, a warning
 * label and a multi-line text field. bind resolves all of them before construction, so no field is
 * null. The binding exposes both the single-image and multi-image containers without choosing
 * between them; showing or hiding either is left to the caller.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;

public final class ViewImageFieldBinding implements ViewBinding {
  /**
   * A plain View with no cast in bind; when the binding comes from inflate, this is the caller's
   * parent, not a view from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomMaterialButton btnAddPhoto;

  @NonNull
  public final AppCompatImageView btnRemove;

  @NonNull
  public final InfoLabelView imageWarningLabelView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final LinearLayout multiImagesContainer;

  /**
   * singleImageView and btnRemove are also looked up from the root rather than from this
   * container, so each is found wherever it sits.
   */
  @NonNull
  public final ConstraintLayout singleImageContainer;

  @NonNull
  public final ImageView singleImageView;

  /**
   * The binding only holds this field and sets no text on it.
   */
  @NonNull
  public final MultiLineTextFormFieldView textArea;

  private ViewImageFieldBinding(@NonNull View rootView, @NonNull CustomMaterialButton btnAddPhoto,
      @NonNull AppCompatImageView btnRemove, @NonNull InfoLabelView imageWarningLabelView,
      @NonNull CustomTextView labelView, @NonNull LinearLayout multiImagesContainer,
      @NonNull ConstraintLayout singleImageContainer, @NonNull ImageView singleImageView,
      @NonNull MultiLineTextFormFieldView textArea) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnRemove = btnRemove;
    this.imageWarningLabelView = imageWarningLabelView;
    this.labelView = labelView;
    this.multiImagesContainer = multiImagesContainer;
    this.singleImageContainer = singleImageContainer;
    this.singleImageView = singleImageView;
    this.textArea = textArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless overload, and a null parent is rejected with the parameter name,
    // because the inflated views have no other place to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call attaches the new views to it, so they become children of
    // the caller's container.
    inflater.inflate(R.layout.view_image_field, parent);
    // The parent is what gets bound, since the eight children now live under it.
    return bind(parent);
  }

  @NonNull
  public static ViewImageFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each of the eight lookups, so when one returns null the break leaves id on
    // it. For example, with every view present except textArea, the last lookup breaks and the
    // message names textArea.
    missingId: {
      id = R.id.btnAddPhoto;
      CustomMaterialButton btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imageWarningLabelView;
      InfoLabelView imageWarningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (imageWarningLabelView == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.multiImagesContainer;
      LinearLayout multiImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiImagesContainer == null) {
        break missingId;
      }

      id = R.id.singleImageContainer;
      ConstraintLayout singleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleImageContainer == null) {
        break missingId;
      }

      id = R.id.singleImageView;
      ImageView singleImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleImageView == null) {
        break missingId;
      }

      id = R.id.textArea;
      MultiLineTextFormFieldView textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      // There is no cast on rootView, so any View that contains all eight children yields a
      // binding.
      return new ViewImageFieldBinding(rootView, btnAddPhoto, btnRemove, imageWarningLabelView,
          labelView, multiImagesContainer, singleImageContainer, singleImageView, textArea);
    }
    // The resource name takes the form package:id/name, so the log shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
