/*
 * Binds the accordion_delete_account layout, whose root is itself an AccordionNavItem. bind does
 * no child lookups: it rejects a null root and exposes the same view as both getRoot and
 * deleteItem.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.accordion.AccordionNavItem;

public final class AccordionDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final AccordionNavItem rootView;

  @NonNull
  public final AccordionNavItem deleteItem;

  private AccordionDeleteAccountBinding(@NonNull AccordionNavItem rootView,
      @NonNull AccordionNavItem deleteItem) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
  }

  @Override
  @NonNull
  public AccordionNavItem getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accordion_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionDeleteAccountBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts and yield a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // deleteItem is the root view itself, so both fields refer to one object. A root of another
    // type throws ClassCastException.
    AccordionNavItem deleteItem = (AccordionNavItem) rootView;

    return new AccordionDeleteAccountBinding((AccordionNavItem) rootView, deleteItem);
  }
}
