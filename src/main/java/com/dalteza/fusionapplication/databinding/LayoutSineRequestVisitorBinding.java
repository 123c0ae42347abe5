/*
 * Wraps an inflated visitor form and exposes its root LinearLayout plus eight child views as final
 * fields, so callers reach them without repeated id lookups. The inflate overloads build the view
 * tree and hand it to bind. Bind finds each child by id in a fixed order, casts the root and calls
 * the private constructor. If any child is absent, bind throws a NullPointerException naming the
 * first missing id, so no half-filled binding is ever returned.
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
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.PhoneNumberFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.sine.SineRequestAccordionHeader;

/**
 * A view binding for {@link LinearLayout} rooted at {@code R.layout.layout_sine_request_visitor}.
 */
public final class LayoutSineRequestVisitorBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts it to LinearLayout, so a layout root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SineRequestAccordionHeader sineRequestVisitorAccordionHeader;

  @NonNull
  public final SingleLineTextFormFieldView sineRequestVisitorCompany;

  @NonNull
  public final EmailFormFieldView sineRequestVisitorEmail;

  @NonNull
  public final SingleLineTextFormFieldView sineRequestVisitorFirstName;

  @NonNull
  public final LinearLayout sineRequestVisitorForm;

  @NonNull
  public final SingleLineTextFormFieldView sineRequestVisitorLastName;

  @NonNull
  public final PhoneNumberFormFieldView sineRequestVisitorPhone;

  @NonNull
  public final CustomMaterialButton sineRequestVisitorRemove;

  /**
   * Private so that instances come only from bind, which passes a non-null value for every
   * argument.
   */
  private LayoutSineRequestVisitorBinding(@NonNull LinearLayout rootView,
      @NonNull SineRequestAccordionHeader sineRequestVisitorAccordionHeader,
      @NonNull SingleLineTextFormFieldView sineRequestVisitorCompany,
      @NonNull EmailFormFieldView sineRequestVisitorEmail,
      @NonNull SingleLineTextFormFieldView sineRequestVisitorFirstName,
      @NonNull LinearLayout sineRequestVisitorForm,
      @NonNull SingleLineTextFormFieldView sineRequestVisitorLastName,
      @NonNull PhoneNumberFormFieldView sineRequestVisitorPhone,
      @NonNull CustomMaterialButton sineRequestVisitorRemove) {
    this.rootView = rootView;
    this.sineRequestVisitorAccordionHeader = sineRequestVisitorAccordionHeader;
    this.sineRequestVisitorCompany = sineRequestVisitorCompany;
    this.sineRequestVisitorEmail = sineRequestVisitorEmail;
    this.sineRequestVisitorFirstName = sineRequestVisitorFirstName;
    this.sineRequestVisitorForm = sineRequestVisitorForm;
    this.sineRequestVisitorLastName = sineRequestVisitorLastName;
    this.sineRequestVisitorPhone = sineRequestVisitorPhone;
    this.sineRequestVisitorRemove = sineRequestVisitorRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML are dropped and nothing is attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutSineRequestVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineRequestVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it, and makes the call return the layout root rather than parent.
    View root = inflater.inflate(R.layout.layout_sine_request_visitor, parent, false);
    // attachToParent true requires a non-null parent, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in field order, from accordion header to remove button, and the first
   * null breaks out before the constructor. Example: if header and company are found but email is
   * not, id still holds sine_request_visitor_email at the break, so the message names email even
   * when later views are also absent. A found view of the wrong class fails with
   * ClassCastException at its typed local, not at the null check.
   */
  @NonNull
  public static LayoutSineRequestVisitorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.sine_request_visitor_accordion_header;
      SineRequestAccordionHeader sineRequestVisitorAccordionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorAccordionHeader == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_company;
      SingleLineTextFormFieldView sineRequestVisitorCompany = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorCompany == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_email;
      EmailFormFieldView sineRequestVisitorEmail = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorEmail == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_first_name;
      SingleLineTextFormFieldView sineRequestVisitorFirstName = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorFirstName == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_form;
      LinearLayout sineRequestVisitorForm = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorForm == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_last_name;
      SingleLineTextFormFieldView sineRequestVisitorLastName = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorLastName == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_phone;
      PhoneNumberFormFieldView sineRequestVisitorPhone = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorPhone == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_remove;
      CustomMaterialButton sineRequestVisitorRemove = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorRemove == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new LayoutSineRequestVisitorBinding((LinearLayout) rootView,
          sineRequestVisitorAccordionHeader, sineRequestVisitorCompany, sineRequestVisitorEmail,
          sineRequestVisitorFirstName, sineRequestVisitorForm, sineRequestVisitorLastName,
          sineRequestVisitorPhone, sineRequestVisitorRemove);
    }
    // Turns the numeric id into its full package:type/entry name for the message; the local may
    // share the label's spelling because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
