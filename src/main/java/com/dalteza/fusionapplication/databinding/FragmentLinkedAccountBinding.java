/*
 * Exposes the two buttons of a linked-account layout, lendleaseBtn and unlinkBtn, together with
 * its LinearLayoutCompat root. Both inflate overloads end in bind, which checks lendleaseBtn and
 * then unlinkBtn. It either returns a fully populated binding or throws for the first missing id.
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

public final class FragmentLinkedAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton lendleaseBtn;

  @NonNull
  public final CustomMaterialButton unlinkBtn;

  /**
   * The constructor is private, so instances come only from bind, after both buttons are confirmed
   * non-null.
   */
  private FragmentLinkedAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton lendleaseBtn, @NonNull CustomMaterialButton unlinkBtn) {
    this.rootView = rootView;
    this.lendleaseBtn = lendleaseBtn;
    this.unlinkBtn = unlinkBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind gets the layout root; the parent argument
    // only affects layout params.
    View root = inflater.inflate(R.layout.fragment_linked_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkedAccountBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.lendleaseBtn;
      CustomMaterialButton lendleaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (lendleaseBtn == null) {
        break missingId;
      }

      // This is reached only when lendleaseBtn was found, so if unlinkBtn alone is missing, the
      // error names unlinkBtn's id.
      id = R.id.unlinkBtn;
      CustomMaterialButton unlinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlinkBtn == null) {
        break missingId;
      }

      return new FragmentLinkedAccountBinding((LinearLayoutCompat) rootView, lendleaseBtn,
          unlinkBtn);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
