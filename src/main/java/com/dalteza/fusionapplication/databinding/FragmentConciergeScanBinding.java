/*
 * Binds the fragment_concierge_scan layout, a LinearLayoutCompat root holding a banner container,
 * a password form field and a submit button. bind looks up three children in order and treats the
 * root itself as the container field. It throws NullPointerException naming the first absent
 * child, and either inflate overload reaches it.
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
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class FragmentConciergeScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final SingleLineTextFormFieldView passwordFormField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  private FragmentConciergeScanBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout bannerContainer, @NonNull LinearLayoutCompat container,
      @NonNull SingleLineTextFormFieldView passwordFormField,
      @NonNull CustomMaterialButton submitBtn) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.passwordFormField = passwordFormField;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConciergeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_concierge_scan, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeScanBinding bind(@NonNull View rootView) {
    // Tracks the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so it is the same object getRoot()
      // returns and needs no null check. id is left at R.id.banner_container here, which has no
      // effect because no break follows before the next assignment.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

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

      // The root is cast a second time here after the cast for container above. A root that is not
      // a LinearLayoutCompat fails at that first cast, once the banner is found.
      return new FragmentConciergeScanBinding((LinearLayoutCompat) rootView, bannerContainer,
          container, passwordFormField, submitBtn);
    }
    // Reached only by a break, with id set to the absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
