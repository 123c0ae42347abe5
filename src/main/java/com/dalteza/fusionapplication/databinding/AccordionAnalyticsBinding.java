/*
 * Binds the accordion_analytics layout, a LinearLayout root holding one CustomSwitchView, to a
 * typed holder. Callers either inflate the layout here or pass an already inflated root to bind.
 * bind looks up the switch by id and, if it is absent, throws a NullPointerException naming the
 * missing resource.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomSwitchView;

public final class AccordionAnalyticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSwitchView analyticsSwitch;

  private AccordionAnalyticsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSwitchView analyticsSwitch) {
    this.rootView = rootView;
    this.analyticsSwitch = analyticsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that its own root is what gets bound. When
    // attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.accordion_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionAnalyticsBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    missingId: {
      id = R.id.analyticsSwitch;
      CustomSwitchView analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new AccordionAnalyticsBinding((LinearLayout) rootView, analyticsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
