/*
 * Binds the floor plans layout, rooted in a FrameLayout, to typed fields for an image container, a
 * loading indicator, a selection card with its field, a single-floor label and a tip bar. Either
 * inflate method produces the tree and passes it to bind, which looks up the six children in order
 * and constructs the binding only if all of them are present. The first absent child stops the
 * search and is named in a NullPointerException, so callers can rely on every field being
 * non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.TipBarView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class FragmentFloorPlansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout imageViewContainer;

  @NonNull
  public final CustomProgressBar loadingIndicator;

  @NonNull
  public final CardView selectionContainer;

  /**
   * selectionField and selectionContainer are looked up separately by id; nothing here checks that
   * one sits inside the other.
   */
  @NonNull
  public final SelectionFormFieldView selectionField;

  @NonNull
  public final CustomTextView singleFloorLabel;

  @NonNull
  public final TipBarView tipBarView;

  /**
   * Private, so every instance comes from bind with all six children already found.
   */
  private FragmentFloorPlansBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout imageViewContainer,
      @NonNull CustomProgressBar loadingIndicator, @NonNull CardView selectionContainer,
      @NonNull SelectionFormFieldView selectionField,
      @NonNull CustomTextView singleFloorLabel, @NonNull TipBarView tipBarView) {
    this.rootView = rootView;
    this.imageViewContainer = imageViewContainer;
    this.loadingIndicator = loadingIndicator;
    this.selectionContainer = selectionContainer;
    this.selectionField = selectionField;
    this.singleFloorLabel = singleFloorLabel;
    this.tipBarView = tipBarView;
  }

  /**
   * Returns the FrameLayout root with its type narrowed from View, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloorPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout parameters for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_floor_plans, parent, false);
    // Setting attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorPlansBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imageViewContainer;
      RelativeLayout imageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CustomProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      CardView selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.selectionField;
      SelectionFormFieldView selectionField = ViewBindings.findChildViewById(rootView, id);
      if (selectionField == null) {
        break missingId;
      }

      id = R.id.singleFloorLabel;
      CustomTextView singleFloorLabel = ViewBindings.findChildViewById(rootView, id);
      if (singleFloorLabel == null) {
        break missingId;
      }

      id = R.id.tipBarView;
      TipBarView tipBarView = ViewBindings.findChildViewById(rootView, id);
      if (tipBarView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new FragmentFloorPlansBinding((FrameLayout) rootView, imageViewContainer,
          loadingIndicator, selectionContainer, selectionField, singleFloorLabel, tipBarView);
    }
    // Example: if imageViewContainer, loadingIndicator and selectionContainer are found but
    // selectionField is not, id still holds R.id.selectionField, the last two lookups are skipped,
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
