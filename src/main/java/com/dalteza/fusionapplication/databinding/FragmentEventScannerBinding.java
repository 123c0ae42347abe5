/*
 * Binds the event scanner layout, whose root is a LinearLayoutCompat, to typed fields for a banner
 * container, a date field, a password field and a submit button. inflate builds the tree and
 * passes it to bind. bind checks that each child exists before constructing the binding, and
 * otherwise throws a NullPointerException naming the first absent id. The container field is the
 * root itself rather than a child that is looked up, so container and getRoot return the same
 * object.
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
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class FragmentEventScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final DateFormFieldView dateFormField;

  @NonNull
  public final SingleLineTextFormFieldView passwordFormField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  private FragmentEventScannerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout bannerContainer, @NonNull LinearLayoutCompat container,
      @NonNull DateFormFieldView dateFormField,
      @NonNull SingleLineTextFormFieldView passwordFormField,
      @NonNull CustomMaterialButton submitBtn) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.dateFormField = dateFormField;
    this.passwordFormField = passwordFormField;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, because with attachToRoot true the inflater would return the
    // parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.fragment_event_scanner, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventScannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children; a root of any other type fails here with ClassCastException, after the banner
      // lookup and before the remaining lookups.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.dateFormField;
      DateFormFieldView dateFormField = ViewBindings.findChildViewById(rootView, id);
      if (dateFormField == null) {
        break missingId;
      }

      id = R.id.passwordFormField;
      SingleLineTextFormFieldView passwordFormField = ViewBindings.findChildViewById(rootView, id);
      if (passwordFormField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as container.
      return new FragmentEventScannerBinding((LinearLayoutCompat) rootView, bannerContainer,
          container, dateFormField, passwordFormField, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
