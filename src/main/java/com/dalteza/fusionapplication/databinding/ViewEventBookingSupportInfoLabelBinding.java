/*
 * Gives typed access to one text view, infoLabelTv, and the start and end guidelines in a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, or bind is called on an
 * existing tree. bind finds the three children by id and, if any lookup fails, throws naming the
 * first missing one.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binding class for the event booking support info label layout
 * (view_event_booking_support_info_label.xml).
 */
public final class ViewEventBookingSupportInfoLabelBinding implements ViewBinding {
  /**
   * bind casts the supplied view to ConstraintLayout, so the root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CustomTextView infoLabelTv;

  @NonNull
  public final Guideline startGuideline;

  private ViewEventBookingSupportInfoLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull CustomTextView infoLabelTv,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.infoLabelTv = infoLabelTv;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventBookingSupportInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventBookingSupportInfoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, taking only the parent's layout parameters. addView attaches
    // it afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_event_booking_support_info_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventBookingSupportInfoLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it names the view that was not
      // found. The order is end guideline, label, then start guideline.
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.infoLabelTv;
      CustomTextView infoLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTv == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      return new ViewEventBookingSupportInfoLabelBinding((ConstraintLayout) rootView, endGuideline,
          infoLabelTv, startGuideline);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
