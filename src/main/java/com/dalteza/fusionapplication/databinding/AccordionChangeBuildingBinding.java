/*
 * Binds the accordion_change_building layout, whose LinearLayout root holds building, location and
 * tenant selection fields and a change-building button. inflate builds the view tree and hands it
 * to bind. bind checks the children in a fixed order and throws a NullPointerException carrying
 * the resource name of the first missing view. The root itself also serves as the content holder.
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
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class AccordionChangeBuildingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectionFormFieldView buildingField;

  @NonNull
  public final CustomMaterialButton changeBuildingButton;

  /**
   * This is the same object as rootView, not a separate child: bind assigns the cast root here.
   */
  @NonNull
  public final LinearLayout changeBuildingContentHolder;

  @NonNull
  public final SelectionFormFieldView locationField;

  @NonNull
  public final SelectionFormFieldView tenantField;

  private AccordionChangeBuildingBinding(@NonNull LinearLayout rootView,
      @NonNull SelectionFormFieldView buildingField,
      @NonNull CustomMaterialButton changeBuildingButton,
      @NonNull LinearLayout changeBuildingContentHolder,
      @NonNull SelectionFormFieldView locationField,
      @NonNull SelectionFormFieldView tenantField) {
    this.rootView = rootView;
    this.buildingField = buildingField;
    this.changeBuildingButton = changeBuildingButton;
    this.changeBuildingContentHolder = changeBuildingContentHolder;
    this.locationField = locationField;
    this.tenantField = tenantField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionChangeBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionChangeBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attachment happens below only when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.accordion_change_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionChangeBuildingBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    // The order of lookups decides which id is reported. With both buildingField and tenantField
    // missing, only buildingField's name appears in the message.
    missingId: {
      id = R.id.buildingField;
      SelectionFormFieldView buildingField = ViewBindings.findChildViewById(rootView, id);
      if (buildingField == null) {
        break missingId;
      }

      id = R.id.changeBuildingButton;
      CustomMaterialButton changeBuildingButton = ViewBindings.findChildViewById(rootView, id);
      if (changeBuildingButton == null) {
        break missingId;
      }

      // No lookup happens here because the root is taken as the holder. If the root is not a
      // LinearLayout, this cast throws ClassCastException rather than the missing-view error.
      LinearLayout changeBuildingContentHolder = (LinearLayout) rootView;

      id = R.id.locationField;
      SelectionFormFieldView locationField = ViewBindings.findChildViewById(rootView, id);
      if (locationField == null) {
        break missingId;
      }

      id = R.id.tenantField;
      SelectionFormFieldView tenantField = ViewBindings.findChildViewById(rootView, id);
      if (tenantField == null) {
        break missingId;
      }

      return new AccordionChangeBuildingBinding((LinearLayout) rootView, buildingField,
          changeBuildingButton, changeBuildingContentHolder, locationField, tenantField);
    }
    // This is reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
