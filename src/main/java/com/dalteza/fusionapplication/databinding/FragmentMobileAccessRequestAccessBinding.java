/*
 * Binds the request-access screen's layout, whose root is a CustomRelativeLayout, to six typed
 * view fields. Instances come from bind, either directly or through the two inflate overloads,
 * which inflate the layout detached and then delegate. bind checks each required id in turn and
 * stops at the first one it can't find. It only builds the binding once all six views are present,
 * so a constructed binding has no null view fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentMobileAccessRequestAccessBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRequestAccess;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dallanexDescription;

  /**
   * The one field typed as a plain ImageView; a view of any ImageView type at this id satisfies
   * the lookup.
   */
  @NonNull
  public final ImageView dallanexDoor;

  @NonNull
  public final CustomTextView dallanexTitle;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so callers can't build a binding from views that bind has not checked.
   */
  private FragmentMobileAccessRequestAccessBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnRequestAccess, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dallanexDescription, @NonNull ImageView dallanexDoor,
      @NonNull CustomTextView dallanexTitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnRequestAccess = btnRequestAccess;
    this.cbreToolbarView = cbreToolbarView;
    this.dallanexDescription = dallanexDescription;
    this.dallanexDoor = dallanexDoor;
    this.dallanexTitle = dallanexTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessRequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessRequestAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the value passed to bind is always the layout root, even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_mobile_access_request_access, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent when asking to attach; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAccessRequestAccessBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnRequestAccess;
      // A null result means no descendant of rootView has this id, which ends the block with id
      // set to R.id.btnRequestAccess.
      CustomMaterialButton btnRequestAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAccess == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dallanexDescription;
      CustomTextView dallanexDescription = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDescription == null) {
        break missingId;
      }

      id = R.id.dallanexDoor;
      ImageView dallanexDoor = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDoor == null) {
        break missingId;
      }

      id = R.id.dallanexTitle;
      CustomTextView dallanexTitle = ViewBindings.findChildViewById(rootView, id);
      if (dallanexTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Assumes the top-level view is a CustomRelativeLayout; any other root type throws
      // ClassCastException even when every child lookup has succeeded.
      return new FragmentMobileAccessRequestAccessBinding((CustomRelativeLayout) rootView,
          btnRequestAccess, cbreToolbarView, dallanexDescription, dallanexDoor, dallanexTitle,
          scrollView);
    }
    // Reports the first missing view by resource name, e.g. "<package>:id/dallanexDoor", rather than
    // by its int value.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so it passes through callers of both inflate
    // overloads without needing to be declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
