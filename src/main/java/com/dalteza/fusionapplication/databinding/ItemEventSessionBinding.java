/*
 * Binds item_event_session, a LinearLayout row holding a date text and a time text. Both inflate
 * overloads delegate to bind, which finds the two text views by id and builds the binding, or
 * throws with the resource name of the first one missing.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemEventSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView eventDateTv;

  /**
   * Same object as the root, because the layout's root carries this id.
   */
  @NonNull
  public final LinearLayout eventSessionView;

  @NonNull
  public final CustomTextView eventTimeTv;

  private ItemEventSessionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView eventDateTv, @NonNull LinearLayout eventSessionView,
      @NonNull CustomTextView eventTimeTv) {
    this.rootView = rootView;
    this.eventDateTv = eventDateTv;
    this.eventSessionView = eventSessionView;
    this.eventTimeTv = eventTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the row itself comes back, then attaches it by hand, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_event_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventDateTv;
      CustomTextView eventDateTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTv == null) {
        break missingId;
      }

      // Cast rather than looked up, because the search covers only descendants of the root; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout eventSessionView = (LinearLayout) rootView;

      id = R.id.eventTimeTv;
      CustomTextView eventTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTv == null) {
        break missingId;
      }

      return new ItemEventSessionBinding((LinearLayout) rootView, eventDateTv, eventSessionView,
          eventTimeTv);
    }
    // id is the last one assigned before the break: eventDateTv if the first lookup failed,
    // otherwise eventTimeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
