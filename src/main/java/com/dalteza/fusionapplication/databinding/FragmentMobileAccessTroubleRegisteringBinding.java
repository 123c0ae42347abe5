/*
 * Binds the trouble-registering form layout, whose root is a LinearLayout, to seven typed view
 * fields, including custom form-field views for the comment, email and phone inputs. Both inflate
 * overloads inflate detached, attach manually on request, and then call bind. bind resolves the
 * required ids in order and throws on the first one it can't find. It only constructs the binding
 * once every lookup has returned a view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class FragmentMobileAccessTroubleRegisteringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSubmitDetails;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * Typed as MultiLineTextFormFieldView; the generic lookup in bind returns it as this type with
   * no explicit cast.
   */
  @NonNull
  public final MultiLineTextFormFieldView commentField;

  /**
   * A SingleLineTextFormFieldView here, whereas the registration binding's field of the same name
   * holds a CustomTextView; the two fields are not interchangeable.
   */
  @NonNull
  public final SingleLineTextFormFieldView companyEmail;

  @NonNull
  public final SingleLineTextFormFieldView mobileNumber;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView subHeaderText;

  private FragmentMobileAccessTroubleRegisteringBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnSubmitDetails, @NonNull CbreToolbar cbreToolbarView,
      @NonNull MultiLineTextFormFieldView commentField,
      @NonNull SingleLineTextFormFieldView companyEmail,
      @NonNull SingleLineTextFormFieldView mobileNumber, @NonNull NestedScrollView scrollView,
      @NonNull CustomTextView subHeaderText) {
    this.rootView = rootView;
    this.btnSubmitDetails = btnSubmitDetails;
    this.cbreToolbarView = cbreToolbarView;
    this.commentField = commentField;
    this.companyEmail = companyEmail;
    this.mobileNumber = mobileNumber;
    this.scrollView = scrollView;
    this.subHeaderText = subHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessTroubleRegisteringBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the caller owns adding the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessTroubleRegisteringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false, so root is the form layout itself rather than the
    // parent it would otherwise return.
    View root = inflater.inflate(R.layout.fragment_mobile_access_trouble_registering, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAccessTroubleRegisteringBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnSubmitDetails;
      CustomMaterialButton btnSubmitDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitDetails == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.commentField;
      // Views are resolved in order. If, say, both commentField and mobileNumber were absent, the
      // break here would report commentField, and mobileNumber would never be searched.
      MultiLineTextFormFieldView commentField = ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      id = R.id.companyEmail;
      SingleLineTextFormFieldView companyEmail = ViewBindings.findChildViewById(rootView, id);
      if (companyEmail == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      SingleLineTextFormFieldView mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subHeaderText;
      CustomTextView subHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderText == null) {
        break missingId;
      }

      // Every id has been found by this point; only a root that is not a LinearLayout can still
      // fail, with ClassCastException.
      return new FragmentMobileAccessTroubleRegisteringBinding((LinearLayout) rootView,
          btnSubmitDetails, cbreToolbarView, commentField, companyEmail, mobileNumber, scrollView,
          subHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The reported name comes from id, which was set just before the lookup that failed, so it
    // names the missing view and not the last one found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
