/*
 * Binds the vendor availability item layout, giving callers direct references to its two text
 * views and its root linear layout. Both inflate overloads end in bind, which resolves each
 * required child by id and throws with the first missing one's resource name before the private
 * constructor runs, so every instance holds non-null views.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class VendorAvailabilityItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in vendorDescription.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView availabilityText;

  @NonNull
  public final CustomTextView dayOfWeekText;

  @NonNull
  public final LinearLayoutCompat vendorDescription;

  private VendorAvailabilityItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView availabilityText, @NonNull CustomTextView dayOfWeekText,
      @NonNull LinearLayoutCompat vendorDescription) {
    this.rootView = rootView;
    this.availabilityText = availabilityText;
    this.dayOfWeekText = dayOfWeekText;
    this.vendorDescription = vendorDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets parent supply layout parameters while attaching is done
    // below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vendor_availability_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorAvailabilityItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in order, so if availabilityText is found but dayOfWeekText is not, id holds
    // R.id.dayOfWeekText on leaving the block and that name goes into the exception.
    missingId: {
      id = R.id.availabilityText;
      CustomTextView availabilityText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.dayOfWeekText;
      CustomTextView dayOfWeekText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekText == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root itself, which is
      // vendorDescription, is taken by cast; a root of another type throws ClassCastException.
      LinearLayoutCompat vendorDescription = (LinearLayoutCompat) rootView;

      return new VendorAvailabilityItemBinding((LinearLayoutCompat) rootView, availabilityText,
          dayOfWeekText, vendorDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
