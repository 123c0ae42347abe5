/*
 * Binds the accordion_licences layout, whose root is an AccordionNavItem and which exposes no
 * child views. Both inflate forms lead to bind, which only checks the root for null and casts it.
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

public final class AccordionLicencesBinding implements ViewBinding {
  @NonNull
  private final AccordionNavItem rootView;

  private AccordionLicencesBinding(@NonNull AccordionNavItem rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AccordionNavItem getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionLicencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionLicencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that its root is what bind wraps. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.accordion_licences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionLicencesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AccordionNavItem throws ClassCastException here.
    return new AccordionLicencesBinding((AccordionNavItem) rootView);
  }
}
