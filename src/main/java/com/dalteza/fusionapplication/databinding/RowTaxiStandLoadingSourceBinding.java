/*
 * Binds the row_taxi_stand_loading_source layout, a CustomCardView root with building, date and
 * location labels and a location background image. It looks up the same four ids, in the same
 * order, as the first four lookups of the full taxi stand row binding, but nothing for people,
 * status or taxi. inflate delegates to bind, which either returns a binding with all four fields
 * set or throws a NullPointerException naming the first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTaxiStandLoadingSourceBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView buildingLabel;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final ImageView locationBg;

  @NonNull
  public final CustomTextView locationLabel;

  private RowTaxiStandLoadingSourceBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView buildingLabel, @NonNull CustomTextView dateLabel,
      @NonNull ImageView locationBg, @NonNull CustomTextView locationLabel) {
    this.rootView = rootView;
    this.buildingLabel = buildingLabel;
    this.dateLabel = dateLabel;
    this.locationBg = locationBg;
    this.locationLabel = locationLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTaxiStandLoadingSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTaxiStandLoadingSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, yet attachment happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.row_taxi_stand_loading_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTaxiStandLoadingSourceBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Lookups run buildingLabel, dateLabel, locationBg, locationLabel. If dateLabel and
    // locationLabel are both missing, the error names dateLabel.
    missingId: {
      id = R.id.buildingLabel;
      CustomTextView buildingLabel = ViewBindings.findChildViewById(rootView, id);
      if (buildingLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      CustomTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.locationBg;
      ImageView locationBg = ViewBindings.findChildViewById(rootView, id);
      if (locationBg == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      CustomTextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      // The root is cast only here, after all four children were found, so a root of the wrong
      // type surfaces as ClassCastException rather than as a missing-view error.
      return new RowTaxiStandLoadingSourceBinding((CustomCardView) rootView, buildingLabel,
          dateLabel, locationBg, locationLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
