/*
 * Binds the row_taxi_stand layout, a CustomCardView root with twelve required children: six labels
 * for building, date, location, people, status and taxi, two icons, a location background image, a
 * Space, a LinearLayoutCompat stats box and a plain View status bar. inflate creates the tree and
 * passes it to bind, which looks each child up in a fixed order and stops at the first one that is
 * absent. The private constructor is reached only when all twelve are found, so every public field
 * of a binding object is non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTaxiStandBinding implements ViewBinding {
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

  @NonNull
  public final ImageView peopleIcon;

  @NonNull
  public final CustomTextView peopleLabel;

  @NonNull
  public final Space space;

  @NonNull
  public final LinearLayoutCompat statsBox;

  @NonNull
  public final View statusBar;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final ImageView taxiIcon;

  @NonNull
  public final CustomTextView taxiLabel;

  private RowTaxiStandBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView buildingLabel, @NonNull CustomTextView dateLabel,
      @NonNull ImageView locationBg, @NonNull CustomTextView locationLabel,
      @NonNull ImageView peopleIcon, @NonNull CustomTextView peopleLabel, @NonNull Space space,
      @NonNull LinearLayoutCompat statsBox, @NonNull View statusBar,
      @NonNull CustomTextView statusLabel, @NonNull ImageView taxiIcon,
      @NonNull CustomTextView taxiLabel) {
    this.rootView = rootView;
    this.buildingLabel = buildingLabel;
    this.dateLabel = dateLabel;
    this.locationBg = locationBg;
    this.locationLabel = locationLabel;
    this.peopleIcon = peopleIcon;
    this.peopleLabel = peopleLabel;
    this.space = space;
    this.statsBox = statsBox;
    this.statusBar = statusBar;
    this.statusLabel = statusLabel;
    this.taxiIcon = taxiIcon;
    this.taxiLabel = taxiLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTaxiStandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTaxiStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added to the
    // parent explicitly, so a null parent would fail at addView.
    View root = inflater.inflate(R.layout.row_taxi_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be this layout's CustomCardView root. The cast at construction is
   * the only check on its type.
   */
  @NonNull
  public static RowTaxiStandBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed.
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

      id = R.id.peopleIcon;
      ImageView peopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (peopleIcon == null) {
        break missingId;
      }

      id = R.id.peopleLabel;
      CustomTextView peopleLabel = ViewBindings.findChildViewById(rootView, id);
      if (peopleLabel == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statsBox;
      LinearLayoutCompat statsBox = ViewBindings.findChildViewById(rootView, id);
      if (statsBox == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Because the target type is View, this lookup cannot fail on a type mismatch, unlike the
      // others, whose assignments add an implicit cast.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.taxiIcon;
      ImageView taxiIcon = ViewBindings.findChildViewById(rootView, id);
      if (taxiIcon == null) {
        break missingId;
      }

      id = R.id.taxiLabel;
      CustomTextView taxiLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxiLabel == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, which is alphabetical by field
      // name. Swapping two CustomTextView arguments would still compile and would silently
      // mislabel the fields.
      return new RowTaxiStandBinding((CustomCardView) rootView, buildingLabel, dateLabel,
          locationBg, locationLabel, peopleIcon, peopleLabel, space, statsBox, statusBar,
          statusLabel, taxiIcon, taxiLabel);
    }
    // Example: if only peopleIcon and taxiLabel are absent, the lookups stop at peopleIcon, so the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
