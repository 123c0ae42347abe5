/*
 * Gives typed access to the toolbar, footer button, details list and placeholder view of the
 * fragment_event_details layout, which is rooted at a ConstraintLayout. inflate builds the tree
 * and calls bind. bind finds the four children in order and returns a binding only when all four
 * exist; otherwise it throws with the resource name of the first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentEventDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton eventDetailsFooterBtn;

  @NonNull
  public final CustomRecyclerView eventDetailsRecyclerView;

  /**
   * This field is typed as plain View, so the place_holder lookup accepts any view class; unlike
   * the other fields, it cannot fail with ClassCastException.
   */
  @NonNull
  public final View placeHolder;

  private FragmentEventDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FooterButton eventDetailsFooterBtn,
      @NonNull CustomRecyclerView eventDetailsRecyclerView, @NonNull View placeHolder) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.eventDetailsFooterBtn = eventDetailsFooterBtn;
    this.eventDetailsRecyclerView = eventDetailsRecyclerView;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind receives the layout root. If parent is
    // given, it only sets layout params unless attaching was requested, and then it must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_event_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; on the first missing one,
    // breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.eventDetailsFooterBtn;
      // The generic lookup casts its result to the declared type, so a view with this id whose
      // class is not FooterButton throws ClassCastException before the null check.
      FooterButton eventDetailsFooterBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsFooterBtn == null) {
        break missingId;
      }

      id = R.id.eventDetailsRecyclerView;
      CustomRecyclerView eventDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsRecyclerView == null) {
        break missingId;
      }

      // This lookup runs last, so when only this view is absent, the error names place_holder
      // after the other three lookups have succeeded.
      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      return new FragmentEventDetailsBinding((ConstraintLayout) rootView, cbreToolbarView,
          eventDetailsFooterBtn, eventDetailsRecyclerView, placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
