/*
 * Binds the accordion_interests layout, a LinearLayout root containing a save button and a
 * CustomFieldsContainer. inflate creates the view tree detached, optionally adds it to the parent,
 * and passes it to bind. bind finds the button and then the container by id; a missing one
 * produces a NullPointerException naming that resource.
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
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer;

public final class AccordionInterestsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSaveInterests;

  @NonNull
  public final CustomFieldsContainer interestsContainer;

  private AccordionInterestsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnSaveInterests,
      @NonNull CustomFieldsContainer interestsContainer) {
    this.rootView = rootView;
    this.btnSaveInterests = btnSaveInterests;
    this.interestsContainer = interestsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that bind receives the inflated root, not the parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.accordion_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionInterestsBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    // btnSaveInterests is checked first, so if both views are absent the message names
    // btnSaveInterests.
    missingId: {
      id = R.id.btnSaveInterests;
      CustomMaterialButton btnSaveInterests = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInterests == null) {
        break missingId;
      }

      id = R.id.interestsContainer;
      CustomFieldsContainer interestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (interestsContainer == null) {
        break missingId;
      }

      // Construction happens only after both lookups succeed, so every public field is non-null.
      // The root cast fails with ClassCastException if the root is not a LinearLayout.
      return new AccordionInterestsBinding((LinearLayout) rootView, btnSaveInterests,
          interestsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
