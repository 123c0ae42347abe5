/*
 * Inflates fragment_subscription_history and binds a LinearLayout root with four required
 * children: a toolbar, two error text views and a recycler view. Both inflate overloads end in
 * bind, which checks each id in order and either returns the binding or throws for the first view
 * it cannot find.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentSubscriptionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView networkErrMsg;

  @NonNull
  public final CustomTextView networkErrTitle;

  @NonNull
  public final CustomRecyclerView rvSubscriptionHistory;

  /**
   * Private; bind is the only caller, and it passes views only after each one has been found.
   */
  private FragmentSubscriptionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView networkErrMsg,
      @NonNull CustomTextView networkErrTitle,
      @NonNull CustomRecyclerView rvSubscriptionHistory) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.networkErrMsg = networkErrMsg;
    this.networkErrTitle = networkErrTitle;
    this.rvSubscriptionHistory = rvSubscriptionHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachment happens below, and
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if cbre_toolbar_view and network_err_msg are found but network_err_title is
    // not, id is left at R.id.network_err_title and rv_subscription_history is never searched.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.network_err_msg;
      CustomTextView networkErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (networkErrMsg == null) {
        break missingId;
      }

      id = R.id.network_err_title;
      CustomTextView networkErrTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkErrTitle == null) {
        break missingId;
      }

      id = R.id.rv_subscription_history;
      CustomRecyclerView rvSubscriptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionHistory == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four views are found, so a wrongly typed
      // root shows up as ClassCastException.
      return new FragmentSubscriptionHistoryBinding((LinearLayout) rootView, cbreToolbarView,
          networkErrMsg, networkErrTitle, rvSubscriptionHistory);
    }
    // Every path into this line went through a break, and id was always assigned before that
    // break, so it names a real lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
