/*
 * Binds the fragment_common_success layout, under a LinearLayout root. It holds a toolbar, a
 * confirmation image, title, subtitle and prompt texts, call-to-action and dismiss buttons, and a
 * platform ScrollView. inflate turns the layout into views and calls bind. bind resolves the eight
 * children one by one and either builds the binding or throws with the first missing id. Each
 * binding holds references only into the single tree it was bound to.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentCommonSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView confirmationImage;

  @NonNull
  public final CustomTextView confirmationPrompt;

  @NonNull
  public final CustomTextView confirmationSubtitle;

  @NonNull
  public final CustomTextView confirmationTitle;

  @NonNull
  public final CustomMaterialButton ctaBtn;

  @NonNull
  public final CustomMaterialButton dismissBtn;

  /**
   * This is an android.widget.ScrollView, unlike the NestedScrollView in the other bindings. A
   * layout that switched to NestedScrollView would not match this field's type.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Takes the eight children in field order. bind is its only caller, after every lookup returned
   * non-null.
   */
  private FragmentCommonSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView confirmationImage,
      @NonNull CustomTextView confirmationPrompt, @NonNull CustomTextView confirmationSubtitle,
      @NonNull CustomTextView confirmationTitle, @NonNull CustomMaterialButton ctaBtn,
      @NonNull CustomMaterialButton dismissBtn, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.confirmationImage = confirmationImage;
    this.confirmationPrompt = confirmationPrompt;
    this.confirmationSubtitle = confirmationSubtitle;
    this.confirmationTitle = confirmationTitle;
    this.ctaBtn = ctaBtn;
    this.dismissBtn = dismissBtn;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never lets the inflater attach. The root is added to parent afterwards only when
   * attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentCommonSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.confirmationImage;
      ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImage == null) {
        break missingId;
      }

      id = R.id.confirmationPrompt;
      CustomTextView confirmationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPrompt == null) {
        break missingId;
      }

      id = R.id.confirmationSubtitle;
      CustomTextView confirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationSubtitle == null) {
        break missingId;
      }

      id = R.id.confirmationTitle;
      CustomTextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.ctaBtn;
      CustomMaterialButton ctaBtn = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtn == null) {
        break missingId;
      }

      id = R.id.dismissBtn;
      CustomMaterialButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      // Last check. If it fails, id already points at scrollView, so the error names that id
      // rather than any earlier view that was found.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // All eight children resolved. The cast to LinearLayout is unchecked until here and throws
      // ClassCastException for a root of another type.
      return new FragmentCommonSuccessBinding((LinearLayout) rootView, cbreToolbarView,
          confirmationImage, confirmationPrompt, confirmationSubtitle, confirmationTitle, ctaBtn,
          dismissBtn, scrollView);
    }
    // For example, a tree lacking the dismiss button breaks at the dismissBtn check. id then holds
    // R.id.dismissBtn, and the message ends with its entry name, dismissBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
