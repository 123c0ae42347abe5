/*
 * Binds the card options bottom sheet, a CoordinatorLayout root with two CustomTextView options,
 * to typed fields. inflate builds the view tree and passes its root to bind. bind checks both
 * options in order and throws NullPointerException naming the first one that is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetCardOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView deleteCardOption;

  @NonNull
  public final CustomTextView makeDefaultOption;

  private BottomSheetCardOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView deleteCardOption, @NonNull CustomTextView makeDefaultOption) {
    this.rootView = rootView;
    this.deleteCardOption = deleteCardOption;
    this.makeDefaultOption = makeDefaultOption;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; when attachToParent is true the root is added to
    // parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_card_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCardOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // deleteCardOption is checked first; if it and makeDefaultOption are both absent, id stays
      // R.id.deleteCardOption at the break and the message names it.
      id = R.id.deleteCardOption;
      CustomTextView deleteCardOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardOption == null) {
        break missingId;
      }

      id = R.id.makeDefaultOption;
      CustomTextView makeDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultOption == null) {
        break missingId;
      }

      return new BottomSheetCardOptionsBinding((CoordinatorLayout) rootView, deleteCardOption,
          makeDefaultOption);
    }
    // Reached only through a break, so id always names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
