/*
 * Gives typed access to the views of the fragment_tsr_success layout. Both inflate overloads build
 * that layout and pass its root to bind, which also works on a tree inflated elsewhere. bind looks
 * up five required children by id, uses the root itself as mainLayout, and passes all of them to
 * the private constructor, so no field of a returned object is null. getRoot and mainLayout return
 * the same RelativeLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrSuccessBinding implements ViewBinding {
  /**
   * Same object as mainLayout. bind casts the root to RelativeLayout, so the layout must have one
   * at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnViewRequest;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyText;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tvSecondry;

  private FragmentTsrSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnViewRequest, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyText, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView tvSecondry) {
    this.rootView = rootView;
    this.btnViewRequest = btnViewRequest;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyText = dummyText;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.tvSecondry = tvSecondry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, which bind
    // needs. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tsr_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared error path below. id always holds the id just
    // searched, so only the first missing view in lookup order is reported; a missing dummy_text,
    // for example, gives a message ending in id/dummy_text.
    missingId: {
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

      id = R.id.dummy_text;
      CustomTextView dummyText = ViewBindings.findChildViewById(rootView, id);
      if (dummyText == null) {
        break missingId;
      }

      // The root is used directly as mainLayout and is not looked up, so id is left as it was. A
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvSecondry;
      CustomTextView tvSecondry = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondry == null) {
        break missingId;
      }

      return new FragmentTsrSuccessBinding((RelativeLayout) rootView, btnViewRequest,
          cbreToolbarView, dummyText, mainLayout, scrollView, tvSecondry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
