/*
 * Binds a terms-and-conditions row under a LinearLayout root: a label, a CustomCheckBox, a plain
 * View and a warning label. inflate reads row_ordering_terms_and_conditions and hands the tree to
 * bind. bind resolves each child by id and either returns a binding whose four fields are all
 * non-null or throws, naming the first id it could not find.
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

public final class RowOrderingTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView termsLabel;

  @NonNull
  public final CustomCheckBox termsView;

  @NonNull
  public final View view2;

  @NonNull
  public final CustomTextView warningLabel;

  private RowOrderingTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView termsLabel, @NonNull CustomCheckBox termsView, @NonNull View view2,
      @NonNull CustomTextView warningLabel) {
    this.rootView = rootView;
    this.termsLabel = termsLabel;
    this.termsView = termsView;
    this.view2 = view2;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so with a null parent only false is
    // valid.
    View root = inflater.inflate(R.layout.row_ordering_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.termsLabel;
      // ViewBindings.findChildViewById searches below rootView rather than rootView itself, so an
      // id placed on the root LinearLayout would not be found here.
      CustomTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.termsView;
      CustomCheckBox termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 is typed as a plain View, so any widget with that id is accepted without a cast
      // failure.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.warningLabel;
      CustomTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view NullPointerException.
      return new RowOrderingTermsAndConditionsBinding((LinearLayout) rootView, termsLabel, termsView,
          view2, warningLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
