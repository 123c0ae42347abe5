/*
 * Wraps the views of the accordion_my_details layout so callers get typed references instead of
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind. Callers
 * that already hold an inflated tree can call bind directly; it finds each required child by id in
 * a fixed order and builds the binding. All references are set once at construction, so a binding
 * always reflects one view tree. If a layout edit drops or renames any of the ten ids looked up,
 * or the root stops being a CustomLinearLayout, bind throws at runtime.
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
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class AccordionMyDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * CustomLinearLayout.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSave;

  @NonNull
  public final SingleLineTextFormFieldView companyField;

  @NonNull
  public final SelectionFormFieldView countryCodeField;

  @NonNull
  public final SelectionFormFieldView defaultFloorField;

  @NonNull
  public final EmailFormFieldView emailField;

  @NonNull
  public final SingleLineTextFormFieldView firstNameField;

  @NonNull
  public final SingleLineTextFormFieldView lastNameField;

  @NonNull
  public final LinearLayout llUserRoles;

  @NonNull
  public final SingleLineTextFormFieldView memberIdField;

  @NonNull
  public final NumericFormFieldView mobileNumberField;

  /**
   * Private, so instances come only from bind, which passes the views only after checking that
   * each one was found.
   */
  private AccordionMyDetailsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnSave, @NonNull SingleLineTextFormFieldView companyField,
      @NonNull SelectionFormFieldView countryCodeField,
      @NonNull SelectionFormFieldView defaultFloorField, @NonNull EmailFormFieldView emailField,
      @NonNull SingleLineTextFormFieldView firstNameField,
      @NonNull SingleLineTextFormFieldView lastNameField, @NonNull LinearLayout llUserRoles,
      @NonNull SingleLineTextFormFieldView memberIdField,
      @NonNull NumericFormFieldView mobileNumberField) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.companyField = companyField;
    this.countryCodeField = countryCodeField;
    this.defaultFloorField = defaultFloorField;
    this.emailField = emailField;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.llUserRoles = llUserRoles;
    this.memberIdField = memberIdField;
    this.mobileNumberField = mobileNumberField;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionMyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionMyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout parameters.
    // Attaching is done separately below so that the new root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.accordion_my_details, parent, false);
    // attachToParent set to true requires a non-null parent; with a null parent, addView is called
    // on null and throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionMyDetailsBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    // Each lookup assigns id before searching, so when a view is missing the break leaves id
    // naming exactly that view and skips the later lookups. For example, if btnSave is found but
    // companyField is not, id is R.id.companyField and the remaining eight fields are never
    // checked.
    missingId: {
      id = R.id.btnSave;
      CustomMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.companyField;
      SingleLineTextFormFieldView companyField = ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.countryCodeField;
      SelectionFormFieldView countryCodeField = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeField == null) {
        break missingId;
      }

      id = R.id.defaultFloorField;
      SelectionFormFieldView defaultFloorField = ViewBindings.findChildViewById(rootView, id);
      if (defaultFloorField == null) {
        break missingId;
      }

      id = R.id.emailField;
      EmailFormFieldView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      SingleLineTextFormFieldView firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      SingleLineTextFormFieldView lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.llUserRoles;
      LinearLayout llUserRoles = ViewBindings.findChildViewById(rootView, id);
      if (llUserRoles == null) {
        break missingId;
      }

      id = R.id.memberIdField;
      SingleLineTextFormFieldView memberIdField = ViewBindings.findChildViewById(rootView, id);
      if (memberIdField == null) {
        break missingId;
      }

      id = R.id.mobileNumberField;
      NumericFormFieldView mobileNumberField = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberField == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a CustomLinearLayout, even though every child was found.
      return new AccordionMyDetailsBinding((CustomLinearLayout) rootView, btnSave, companyField,
          countryCodeField, defaultFloorField, emailField, firstNameField, lastNameField, llUserRoles,
          memberIdField, mobileNumberField);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like :id/companyField and names the layout id that must be restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
