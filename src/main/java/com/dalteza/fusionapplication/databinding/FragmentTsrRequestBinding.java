/*
 * Exposes the eleven views of the fragment_tsr_request layout, a form of custom field views plus a
 * toolbar, heading, scroll view and submit button under a LinearLayoutCompat root. Callers get an
 * instance from inflate, which inflates the layout and optionally adds it to a parent, or from
 * bind on an existing root. bind resolves every id in a fixed sequence and builds the binding
 * through the private constructor only when none is missing; otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

/**
 * Every public field is final and non-null once an instance exists, so callers can use them
 * without null checks for as long as they hold the binding.
 */
public final class FragmentTsrRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * categoryField, subCategoryField and tenantField share the SelectionFormFieldView type, so only
   * their ids tell them apart; swapping those ids in the layout would swap the fields here without
   * any error.
   */
  @NonNull
  public final SelectionFormFieldView categoryField;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final RadioFormFieldView chargesField;

  @NonNull
  public final InfoLabelView chargesInfo;

  @NonNull
  public final MultiLineTextFormFieldView commentsField;

  @NonNull
  public final CustomTextView formHeading;

  @NonNull
  public final ImageFormFieldView imageField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SelectionFormFieldView subCategoryField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  @NonNull
  public final SelectionFormFieldView tenantField;

  /**
   * Parameter order must match the call in bind, since several parameters share a type and the
   * compiler cannot catch two of them being passed in the wrong places.
   */
  private FragmentTsrRequestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SelectionFormFieldView categoryField, @NonNull CbreToolbar cbreToolbarView,
      @NonNull RadioFormFieldView chargesField, @NonNull InfoLabelView chargesInfo,
      @NonNull MultiLineTextFormFieldView commentsField, @NonNull CustomTextView formHeading,
      @NonNull ImageFormFieldView imageField, @NonNull NestedScrollView scrollView,
      @NonNull SelectionFormFieldView subCategoryField,
      @NonNull CustomMaterialButton submitBtn, @NonNull SelectionFormFieldView tenantField) {
    this.rootView = rootView;
    this.categoryField = categoryField;
    this.cbreToolbarView = cbreToolbarView;
    this.chargesField = chargesField;
    this.chargesInfo = chargesInfo;
    this.commentsField = commentsField;
    this.formHeading = formHeading;
    this.imageField = imageField;
    this.scrollView = scrollView;
    this.subCategoryField = subCategoryField;
    this.submitBtn = submitBtn;
    this.tenantField = tenantField;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attachment happens through addView, so the
    // returned root stays the inflated LinearLayoutCompat, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tsr_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrRequestBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run from categoryField to tenantField; with several views absent, the earliest in
    // this order is the one named in the exception.
    missingId: {
      id = R.id.categoryField;
      // The generic lookup casts the found view to the variable's type, so a view with this id but
      // another class fails here with a ClassCastException instead of reaching the null check.
      SelectionFormFieldView categoryField = ViewBindings.findChildViewById(rootView, id);
      if (categoryField == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.chargesField;
      RadioFormFieldView chargesField = ViewBindings.findChildViewById(rootView, id);
      if (chargesField == null) {
        break missingId;
      }

      id = R.id.chargesInfo;
      InfoLabelView chargesInfo = ViewBindings.findChildViewById(rootView, id);
      if (chargesInfo == null) {
        break missingId;
      }

      id = R.id.commentsField;
      MultiLineTextFormFieldView commentsField = ViewBindings.findChildViewById(rootView, id);
      if (commentsField == null) {
        break missingId;
      }

      id = R.id.formHeading;
      CustomTextView formHeading = ViewBindings.findChildViewById(rootView, id);
      if (formHeading == null) {
        break missingId;
      }

      id = R.id.imageField;
      ImageFormFieldView imageField = ViewBindings.findChildViewById(rootView, id);
      if (imageField == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subCategoryField;
      SelectionFormFieldView subCategoryField = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tenantField;
      SelectionFormFieldView tenantField = ViewBindings.findChildViewById(rootView, id);
      if (tenantField == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the cast requires the root passed
      // to bind to be a LinearLayoutCompat.
      return new FragmentTsrRequestBinding((LinearLayoutCompat) rootView, categoryField,
          cbreToolbarView, chargesField, chargesInfo, commentsField, formHeading, imageField,
          scrollView, subCategoryField, submitBtn, tenantField);
    }
    // For example, a root lacking submitBtn arrives here with id equal to R.id.submitBtn, and the
    // message ends with id/submitBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
