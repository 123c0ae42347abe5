/*
 * Binds the fragment_checkout layout: a toolbar, a CustomRecyclerView list and a FooterButton for
 * submitting, under a LinearLayoutCompat root. inflate creates the tree and defers to bind. bind
 * returns a binding only once all three children are found, and otherwise throws naming the first
 * missing id.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView listView;

  @NonNull
  public final FooterButton submitBookingBtn;

  private FragmentCheckoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView listView,
      @NonNull FooterButton submitBookingBtn) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.listView = listView;
    this.submitBookingBtn = submitBookingBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and attached afterwards only on request. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.listView;
      CustomRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.submitBookingBtn;
      FooterButton submitBookingBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBookingBtn == null) {
        break missingId;
      }

      // The three lookups run in order: toolbar, listView, submitBookingBtn. Reaching here means
      // all succeeded, and the cast throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new FragmentCheckoutBinding((LinearLayoutCompat) rootView, cbreToolbarView, listView,
          submitBookingBtn);
    }
    // With both listView and submitBookingBtn absent, only the listView id is reported, since the
    // block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
