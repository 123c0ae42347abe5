/*
 * Binds the row_menu_option_radio layout, a LinearLayout root with a radio button, its label and a
 * price text. inflate creates the view tree and calls bind, which fetches the three children by id
 * one after another. It returns a binding holding them all, or throws a NullPointerException that
 * names the first child it failed to find.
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
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMenuOptionRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView priceView;

  @NonNull
  public final CustomRadioButton radioButton;

  @NonNull
  public final CustomTextView radioButtonLabel;

  private RowMenuOptionRadioBinding(@NonNull final LinearLayout rootView,
      @NonNull final CustomTextView priceView, @NonNull final CustomRadioButton radioButton,
      @NonNull final CustomTextView radioButtonLabel) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.radioButton = radioButton;
    this.radioButtonLabel = radioButtonLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuOptionRadioBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuOptionRadioBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. A true
    // attachToParent then adds it here, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.row_menu_option_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuOptionRadioBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run in the order priceView, radioButton, radioButtonLabel, and the first null
    // stops the rest. For example, a missing radioButton sets id to its resource, skips the label
    // lookup, and jumps to the throw below.
    missingId: {
      final CustomTextView priceView = ViewBindings.findChildViewById(rootView, R.id.priceView);
      if (priceView == null) {
        id = R.id.priceView;
        break missingId;
      }
      final CustomRadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
      if (radioButton == null) {
        id = R.id.radioButton;
        break missingId;
      }
      final CustomTextView radioButtonLabel = ViewBindings.findChildViewById(rootView, R.id.radioButtonLabel);
      if (radioButtonLabel == null) {
        id = R.id.radioButtonLabel;
        break missingId;
      }
      return new RowMenuOptionRadioBinding((LinearLayout) rootView, priceView, radioButton,
          radioButtonLabel);
    }
    final String msg = "Missing required view with ID: ";
    // getResourceName turns the numeric id into its readable resource name, which is appended to
    // the fixed prefix. This exception is the only other way out of bind besides the return above.
    throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
  }
}
