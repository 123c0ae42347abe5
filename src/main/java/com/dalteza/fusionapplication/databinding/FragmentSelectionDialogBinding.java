/*
 * Binds the fragment_selection_dialog layout, whose root view is itself the CustomRecyclerView.
 * bind performs no child lookup. It checks the root for null and stores it both as the root and as
 * selectionRecyclerView, so both fields refer to the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final CustomRecyclerView rootView;

  @NonNull
  public final CustomRecyclerView selectionRecyclerView;

  private FragmentSelectionDialogBinding(@NonNull CustomRecyclerView rootView,
      @NonNull CustomRecyclerView selectionRecyclerView) {
    this.rootView = rootView;
    this.selectionRecyclerView = selectionRecyclerView;
  }

  @Override
  @NonNull
  public CustomRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_selection_dialog, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds for any non-null root that is a CustomRecyclerView, because the only view it needs is
   * the root itself.
   */
  @NonNull
  public static FragmentSelectionDialogBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null argument is rejected here with
    // a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CustomRecyclerView.
    CustomRecyclerView selectionRecyclerView = (CustomRecyclerView) rootView;

    // Passes the same object twice, so getRoot() and selectionRecyclerView always return the
    // identical view.
    return new FragmentSelectionDialogBinding((CustomRecyclerView) rootView,
        selectionRecyclerView);
  }
}
