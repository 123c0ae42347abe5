/*
 * Gives typed access to the views of the fragment_tsr_welcome layout. The inflate overloads build
 * that layout and pass its root to bind, which can also take a tree inflated elsewhere. bind finds
 * five required children by id and passes them, with the root cast to RelativeLayout, to the
 * private constructor, so no field is ever null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnStartWizard;

  @NonNull
  public final CustomTextView btnViewRequest;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView imgTsr;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentTsrWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnStartWizard, @NonNull CustomTextView btnViewRequest,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView imgTsr,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnStartWizard = btnStartWizard;
    this.btnViewRequest = btnViewRequest;
    this.cbreToolbarView = cbreToolbarView;
    this.imgTsr = imgTsr;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root, not the parent. If
    // attachToParent is true with a null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tsr_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the shared error path. id then still holds the id that failed, so
    // the message names the first missing view in the order btnStartWizard, btnViewRequest,
    // cbre_toolbar_view, imgTsr, scrollView.
    missingId: {
      id = R.id.btnStartWizard;
      CustomTextView btnStartWizard = ViewBindings.findChildViewById(rootView, id);
      if (btnStartWizard == null) {
        break missingId;
      }

      id = R.id.btnViewRequest;
      CustomTextView btnViewRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRequest == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.imgTsr;
      ImageView imgTsr = ViewBindings.findChildViewById(rootView, id);
      if (imgTsr == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new FragmentTsrWelcomeBinding((RelativeLayout) rootView, btnStartWizard,
          btnViewRequest, cbreToolbarView, imgTsr, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
