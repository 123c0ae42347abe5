/*
 * Binds the fragment_vms_invitations_list layout, giving typed access to its toolbar, a footer
 * button for creating an entry and a ContentView, all under a LinearLayout root. Callers either
 * inflate the layout or pass an existing view tree to bind. Both paths end in bind, which returns
 * an instance only when all three views exist.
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
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentVmsInvitationsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton createNewBtn;

  @NonNull
  public final ContentView vmsContentView;

  private FragmentVmsInvitationsListBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FooterButton createNewBtn,
      @NonNull ContentView vmsContentView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.createNewBtn = createNewBtn;
    this.vmsContentView = vmsContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVmsInvitationsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsInvitationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_vms_invitations_list, parent, false);
    // When this branch runs, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVmsInvitationsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // A break leaves id on the first missing view. For example, with cbre_toolbar_view present and
    // createNewBtn absent, id is R.id.createNewBtn and vmsContentView is never looked up.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.createNewBtn;
      FooterButton createNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (createNewBtn == null) {
        break missingId;
      }

      id = R.id.vmsContentView;
      ContentView vmsContentView = ViewBindings.findChildViewById(rootView, id);
      if (vmsContentView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all three lookups succeeded.
      return new FragmentVmsInvitationsListBinding((LinearLayout) rootView, cbreToolbarView,
          createNewBtn, vmsContentView);
    }
    // getResourceName turns the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
