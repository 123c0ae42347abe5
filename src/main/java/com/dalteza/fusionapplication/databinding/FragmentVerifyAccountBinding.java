/*
 * Binds the fragment_verify_account layout, giving typed access to a numeric PIN field, a resend
 * link and a submit button under a LinearLayoutCompat root. Callers either inflate the layout or
 * pass an existing view tree to bind. Both paths end in bind, so an instance exists only when all
 * three views were found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;

public final class FragmentVerifyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final NumericFormFieldView pinField;

  @NonNull
  public final CustomTextView resendLink;

  @NonNull
  public final CustomMaterialButton submitBtn;

  private FragmentVerifyAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NumericFormFieldView pinField, @NonNull CustomTextView resendLink,
      @NonNull CustomMaterialButton submitBtn) {
    this.rootView = rootView;
    this.pinField = pinField;
    this.resendLink = resendLink;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with attachToParent true the root is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Lookups run in the order pinField, resendLink, submitBtn, and the first one that returns
    // null breaks out with id still set to it. For example, if only submitBtn is absent, id is
    // R.id.submitBtn and the message names it.
    missingId: {
      id = R.id.pinField;
      NumericFormFieldView pinField = ViewBindings.findChildViewById(rootView, id);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.resendLink;
      CustomTextView resendLink = ViewBindings.findChildViewById(rootView, id);
      if (resendLink == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat; it runs only
      // after all three lookups succeeded.
      return new FragmentVerifyAccountBinding((LinearLayoutCompat) rootView, pinField, resendLink,
          submitBtn);
    }
    // getResourceName gives the id's resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
