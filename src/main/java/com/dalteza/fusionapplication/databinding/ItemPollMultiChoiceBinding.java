/*
 * Binds the item_poll_multi_choice layout: a FrameLayout root containing one CustomCheckBox found
 * by ID. inflate creates the view tree and passes it to bind, which fails with the missing ID if
 * the checkbox is absent. The root is exposed twice, privately through getRoot and publicly as
 * rootLayout.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;

public final class ItemPollMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox cbPollMultiChoice;

  /**
   * Refers to the same FrameLayout object as rootView, not to a separate child.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ItemPollMultiChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox cbPollMultiChoice, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.cbPollMultiChoice = cbPollMultiChoice;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching is done by addView below. That step requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_poll_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollMultiChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_poll_multi_choice;
      CustomCheckBox cbPollMultiChoice = ViewBindings.findChildViewById(rootView, id);
      if (cbPollMultiChoice == null) {
        break missingId;
      }

      // Casting the root needs no lookup and cannot be missing, but it throws ClassCastException
      // if rootView is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemPollMultiChoiceBinding((FrameLayout) rootView, cbPollMultiChoice, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
