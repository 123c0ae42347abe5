/*
 * Binds the row_menu_option_checkbox layout, a LinearLayout root holding a check box, its label
 * text and a price text. inflate builds the view tree and passes it to bind, which looks up the
 * three children by id in a fixed order. It either returns a binding holding all of them or throws
 * an exception naming the first one it could not find.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMenuOptionCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox checkBox;

  @NonNull
  public final CustomTextView checkBoxLabel;

  @NonNull
  public final CustomTextView priceView;

  private RowMenuOptionCheckboxBinding(@NonNull final LinearLayout rootView,
      @NonNull final CustomCheckBox checkBox, @NonNull final CustomTextView checkBoxLabel,
      @NonNull final CustomTextView priceView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxLabel = checkBoxLabel;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuOptionCheckboxBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuOptionCheckboxBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used here only for layout params. When attachToParent is true the root is
    // added to parent on the next line, so parent must be non-null then.
    final View root = inflater.inflate(R.layout.row_menu_option_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuOptionCheckboxBinding bind(@NonNull final View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labelled block is left early only by a break after a null lookup, with id set to the
    // missing view. For example, if checkBoxLabel is absent, the search stops there, priceView is
    // never looked up, and the thrown message ends with the resource name of checkBoxLabel.
    missingId: {
      final CustomCheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
      if (checkBox == null) {
        id = R.id.checkBox;
        break missingId;
      }
      final CustomTextView checkBoxLabel = ViewBindings.findChildViewById(rootView, R.id.checkBoxLabel);
      if (checkBoxLabel == null) {
        id = R.id.checkBoxLabel;
        break missingId;
      }
      final CustomTextView priceView = ViewBindings.findChildViewById(rootView, R.id.priceView);
      if (priceView == null) {
        id = R.id.priceView;
        break missingId;
      }
      // This line is reached only when all three lookups succeeded, and the cast needs the root to
      // be a LinearLayout.
      return new RowMenuOptionCheckboxBinding((LinearLayout) rootView, checkBox, checkBoxLabel,
          priceView);
    }
    final String msg = "Missing required view with ID: ";
    throw new NullPointerException(msg.concat(rootView.getResources().getResourceName(id)));
  }
}
