/*
 * Gives typed access to the child views of the fragment_id_scanner layout. The inflate methods
 * inflate it and hand the root to bind. bind searches for four descendants by id and reuses the
 * root as container. It returns the binding only when all four are found; otherwise it throws
 * naming the first missing id. The root must be a LinearLayoutCompat, and getRoot and container
 * return that one view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class FragmentIdScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final SelectionFormFieldView locationFormField;

  @NonNull
  public final NumericFormFieldView passwordFormField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  /**
   * Private; only bind creates instances, with container being the same view as rootView.
   */
  private FragmentIdScannerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout bannerContainer, @NonNull LinearLayoutCompat container,
      @NonNull SelectionFormFieldView locationFormField,
      @NonNull NumericFormFieldView passwordFormField,
      @NonNull CustomMaterialButton submitBtn) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.locationFormField = locationFormField;
    this.passwordFormField = passwordFormField;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_id_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it holding the id that was not found. For
    // example, a layout lacking passwordFormField is reported by that name even though submitBtn
    // is never checked.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // container is the root itself, and findChildViewById looks only beneath the root, so it is
      // taken by a cast. The cast throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.locationFormField;
      SelectionFormFieldView locationFormField = ViewBindings.findChildViewById(rootView, id);
      if (locationFormField == null) {
        break missingId;
      }

      id = R.id.passwordFormField;
      NumericFormFieldView passwordFormField = ViewBindings.findChildViewById(rootView, id);
      if (passwordFormField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views, so no field of the binding is null.
      return new FragmentIdScannerBinding((LinearLayoutCompat) rootView, bannerContainer, container,
          locationFormField, passwordFormField, submitBtn);
    }
    // getResourceName turns the numeric id into readable package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
