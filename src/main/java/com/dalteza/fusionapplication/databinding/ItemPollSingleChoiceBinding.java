/*
 * Binds the item_poll_single_choice layout, whose FrameLayout root holds one CustomRadioButton
 * located by ID. Callers either inflate through the overloads, which end in bind, or call bind on
 * an existing view tree. The radio button must be present or bind throws. rootLayout and getRoot
 * return the same FrameLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRadioButton;

public final class ItemPollSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRadioButton rbPollSingleChoice;

  /**
   * Same object as rootView, cast from the view passed to bind.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ItemPollSingleChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRadioButton rbPollSingleChoice, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.rbPollSingleChoice = rbPollSingleChoice;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes LayoutParams. Attaching happens in the next step, so
    // bind always sees the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_poll_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollSingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rb_poll_single_choice;
      CustomRadioButton rbPollSingleChoice = ViewBindings.findChildViewById(rootView, id);
      if (rbPollSingleChoice == null) {
        break missingId;
      }

      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemPollSingleChoiceBinding((FrameLayout) rootView, rbPollSingleChoice,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
