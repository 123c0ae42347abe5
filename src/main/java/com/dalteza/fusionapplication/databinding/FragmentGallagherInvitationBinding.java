/*
 * Binds the invitation screen's layout to typed, non-null view fields. Both inflate overloads
 * build the view tree and pass its root to bind; bind can also be called alone on a root that is
 * already inflated. bind looks up the two buttons, the toolbar and the scroll view by id. If any
 * of them is missing, it throws a NullPointerException instead of returning a partly filled
 * binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class FragmentGallagherInvitationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContactSupport;

  @NonNull
  public final CustomMaterialButton btnRequestAccess;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentGallagherInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContactSupport,
      @NonNull CustomMaterialButton btnRequestAccess, @NonNull CbreToolbar cbreToolbarView,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnContactSupport = btnContactSupport;
    this.btnRequestAccess = btnRequestAccess;
    this.cbreToolbarView = cbreToolbarView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallagherInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallagherInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so parent only supplies layout params; attaching is done below.
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_gallagher_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallagherInvitationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btnContactSupport;
      CustomMaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

      id = R.id.btnRequestAccess;
      CustomMaterialButton btnRequestAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAccess == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new FragmentGallagherInvitationBinding((LinearLayout) rootView, btnContactSupport,
          btnRequestAccess, cbreToolbarView, scrollView);
    }
    // Example: if only the request-access button is absent, id still holds R.id.btnRequestAccess.
    // The message ends in id/btnRequestAccess, and the toolbar and scroll view are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
