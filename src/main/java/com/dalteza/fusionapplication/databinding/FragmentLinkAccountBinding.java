/*
 * Binds a link-account layout with a checkbox item, a phone number form field and a submit button
 * under a LinearLayoutCompat root. Callers go through inflate or bind. bind looks up the three ids
 * in the order checkbox, phoneField, submitBtn and builds the binding only when all are present;
 * otherwise it throws, naming the first one absent. The fields are final, so the binding keeps
 * referring to the views found at bind time.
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
import com.dalteza.fusionapplication.customview.formfields.CheckBoxItem;
import com.dalteza.fusionapplication.customview.formfields.PhoneNumberFormFieldView;

public final class FragmentLinkAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBoxItem checkbox;

  @NonNull
  public final PhoneNumberFormFieldView phoneField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  private FragmentLinkAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckBoxItem checkbox, @NonNull PhoneNumberFormFieldView phoneField,
      @NonNull CustomMaterialButton submitBtn) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.phoneField = phoneField;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root; attachment happens only in the
    // branch below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_link_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkAccountBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so after a break it identifies exactly which child
    // failed.
    missingId: {
      id = R.id.checkbox;
      CheckBoxItem checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.phoneField;
      PhoneNumberFormFieldView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // This is reached only when all three views were found; the root must be a
      // LinearLayoutCompat or the cast throws.
      return new FragmentLinkAccountBinding((LinearLayoutCompat) rootView, checkbox, phoneField,
          submitBtn);
    }
    // If both phoneField and submitBtn were absent, the message would name only phoneField,
    // because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
