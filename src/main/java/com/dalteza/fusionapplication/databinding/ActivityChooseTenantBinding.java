/*
 * Binds the activity_choose_tenant screen. Its CoordinatorLayout root holds text views, an
 * AutoCompleteTextView, two LinearLayout containers, a ProgressBar and a CustomRelativeLayout.
 * Both inflate overloads hand the new tree to bind. bind checks nine children by id in a fixed
 * order and throws naming the first one missing. The root is exposed twice, through getRoot and
 * through the public mainLayout field, and both hold the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityChooseTenantBinding implements ViewBinding {
  /**
   * Same instance as mainLayout; getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView dummyState;

  @NonNull
  public final AutoCompleteTextView etTenant;

  @NonNull
  public final CustomTextView guestAccess;

  @NonNull
  public final LinearLayout guestContainer;

  @NonNull
  public final CustomTextView guestVisitor;

  /**
   * Not looked up by id: bind fills it with the root itself, so no id check guards it.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final CustomRelativeLayout rlTenant;

  private ActivityChooseTenantBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull LinearLayout container,
      @NonNull CustomTextView dummyState, @NonNull AutoCompleteTextView etTenant,
      @NonNull CustomTextView guestAccess, @NonNull LinearLayout guestContainer,
      @NonNull CustomTextView guestVisitor, @NonNull CoordinatorLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull CustomRelativeLayout rlTenant) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.container = container;
    this.dummyState = dummyState;
    this.etTenant = etTenant;
    this.guestAccess = guestAccess;
    this.guestContainer = guestContainer;
    this.guestVisitor = guestVisitor;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.rlTenant = rlTenant;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseTenantBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the new CoordinatorLayout rather than
    // the parent. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_choose_tenant, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseTenantBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // id is set before each search. For example, if et_tenant is missing, the three earlier views
    // were found, id is R.id.et_tenant at the break, and guest_access through rlTenant are never
    // checked.
    missingId: {
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dummy_state;
      CustomTextView dummyState = ViewBindings.findChildViewById(rootView, id);
      if (dummyState == null) {
        break missingId;
      }

      id = R.id.et_tenant;
      AutoCompleteTextView etTenant = ViewBindings.findChildViewById(rootView, id);
      if (etTenant == null) {
        break missingId;
      }

      id = R.id.guest_access;
      CustomTextView guestAccess = ViewBindings.findChildViewById(rootView, id);
      if (guestAccess == null) {
        break missingId;
      }

      id = R.id.guestContainer;
      LinearLayout guestContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestContainer == null) {
        break missingId;
      }

      id = R.id.guest_visitor;
      CustomTextView guestVisitor = ViewBindings.findChildViewById(rootView, id);
      if (guestVisitor == null) {
        break missingId;
      }

      // No lookup and no change to id here; id still holds R.id.guest_visitor, which the next
      // lookup overwrites before any break. If the root is not a CoordinatorLayout, this cast
      // throws ClassCastException before progressBar_building and rlTenant are checked.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.rlTenant;
      CustomRelativeLayout rlTenant = ViewBindings.findChildViewById(rootView, id);
      if (rlTenant == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The same cast as above means rootView and
      // mainLayout end up as one object.
      return new ActivityChooseTenantBinding((CoordinatorLayout) rootView, btnContinue, container,
          dummyState, etTenant, guestAccess, guestContainer, guestVisitor, mainLayout,
          progressBarBuilding, rlTenant);
    }
    // Resolves the id to its package:id/name form so the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
