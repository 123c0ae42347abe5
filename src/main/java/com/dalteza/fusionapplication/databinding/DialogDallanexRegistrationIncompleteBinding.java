/*
 * Creates a typed view holder for the dialog_dallanex_registration_incomplete layout. inflate
 * produces the tree and forwards it to bind. bind finds btnContinue, btnDisContinue, description
 * and title by ID before constructing the binding, so callers use the fields without further
 * lookups or null checks.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Binding for dialog_dallanex_registration_incomplete: two buttons and two text views in a
 * LinearLayout root.
 */
public final class DialogDallanexRegistrationIncompleteBinding implements ViewBinding {
  /**
   * rootView is kept private and exposed through getRoot, which callers use wherever the layout's
   * root view is needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CustomMaterialButton btnDisContinue;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView title;

  private DialogDallanexRegistrationIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CustomMaterialButton btnDisContinue,
      @NonNull CustomTextView description, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDisContinue = btnDisContinue;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDallanexRegistrationIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDallanexRegistrationIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false here, the return value is the layout's root, not parent, and
    // the root is what bind expects to search.
    View root = inflater.inflate(R.layout.dialog_dallanex_registration_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDallanexRegistrationIncompleteBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the exception.
    int id;
    // id is assigned before each lookup, so after any break it holds the failing ID. If only
    // description is missing, the exception reports description.
    missingId: {
      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDisContinue;
      CustomMaterialButton btnDisContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnDisContinue == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded. The LinearLayout cast holds only when
      // the view passed to bind has that type.
      return new DialogDallanexRegistrationIncompleteBinding((LinearLayout) rootView, btnContinue,
          btnDisContinue, description, title);
    }
    // The absent view is signalled with NullPointerException rather than a null return, so bind's
    // @NonNull result holds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
