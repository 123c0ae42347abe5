/*
 * Binds the layout for the sent-request screen. It has a single required child, the toolbar view,
 * and its root is a LinearLayout. inflate builds the view tree and passes it to bind. bind finds
 * the toolbar and either returns the binding or throws, naming the missing id.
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

public final class FragmentMobileAccessRequestSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  private FragmentMobileAccessRequestSentBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessRequestSentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and left for the caller
    // to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessRequestSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; a requested attach happens
    // on the next line, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobile_access_request_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAccessRequestSentBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // The lookup succeeded, so the only remaining failure is the cast, which throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentMobileAccessRequestSentBinding((LinearLayout) rootView, cbreToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With a single lookup, the name in this message can only be that of the toolbar view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
