/*
 * Gives typed access to the cancel button and the email and phone text views of the
 * fragment_contact_us layout. Both inflate methods end in bind, which resolves each child once by
 * id. The returned object then keeps those references, so its fields belong to that one view tree
 * only.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * This is the object that was passed to bind, cast to CustomLinearLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCancel;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvPhone;

  private FragmentContactUsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnCancel, @NonNull CustomTextView tvEmail,
      @NonNull CustomTextView tvPhone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching was requested, so the call returns
    // the layout's own root rather than parent; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      CustomMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      CustomTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CustomLinearLayout; a view of any
      // other class that carries these three ids fails here with ClassCastException.
      return new FragmentContactUsBinding((CustomLinearLayout) rootView, btnCancel, tvEmail,
          tvPhone);
    }
    // id still holds the value from the lookup that failed, so a missing tvPhone gives a message
    // ending in that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
