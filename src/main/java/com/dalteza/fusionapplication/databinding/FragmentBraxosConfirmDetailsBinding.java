/*
 * Holds typed references to the views of a confirm-details form layout: a toolbar, four
 * single-line form fields, a confirm button, a link inside its container and a nested scroll view.
 * inflate builds the tree from R.layout.fragment_braxos_confirm_details and passes its root to
 * bind. bind checks nine child ids in order and either returns a binding with every field non-null
 * or throws naming the first missing id. The root must be a LinearLayout, because bind casts it.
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
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

/**
 * Each instance is immutable; every field is final and is assigned once by the private
 * constructor, which only bind calls.
 */
public final class FragmentBraxosConfirmDetailsBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it already typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomMaterialButton confirm;

  @NonNull
  public final SingleLineTextFormFieldView email;

  @NonNull
  public final SingleLineTextFormFieldView firstName;

  @NonNull
  public final SingleLineTextFormFieldView lastName;

  @NonNull
  public final CustomTextView link;

  @NonNull
  public final CustomLinearLayout linkContainer;

  @NonNull
  public final SingleLineTextFormFieldView phone;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentBraxosConfirmDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomMaterialButton confirm,
      @NonNull SingleLineTextFormFieldView email,
      @NonNull SingleLineTextFormFieldView firstName,
      @NonNull SingleLineTextFormFieldView lastName, @NonNull CustomTextView link,
      @NonNull CustomLinearLayout linkContainer, @NonNull SingleLineTextFormFieldView phone,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.confirm = confirm;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.link = link;
    this.linkContainer = linkContainer;
    this.phone = phone;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root's layout attributes then have no parent to be resolved
   * against.
   */
  @NonNull
  public static FragmentBraxosConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentBraxosConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_braxos_confirm_details, parent, false);
    // Attaching after inflation adds the root as the last child of parent while the binding still
    // wraps the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent child, so a returned binding never holds a null view.
   */
  @NonNull
  public static FragmentBraxosConfirmDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed check breaks out of this block and skips the return, leaving id set to the id that
    // failed. For example, if phone is absent, the first seven lookups succeed and scrollView is
    // never checked.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.confirm;
      CustomMaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.email;
      SingleLineTextFormFieldView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Layout ids use underscores while the field is camelCase: R.id.first_name is stored in
      // firstName, and R.id.link_container in linkContainer.
      id = R.id.first_name;
      SingleLineTextFormFieldView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      SingleLineTextFormFieldView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.link;
      CustomTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.link_container;
      CustomLinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      SingleLineTextFormFieldView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Typed as NestedScrollView, so a plain ScrollView with this id fails with a
      // ClassCastException rather than the missing-view exception.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A root element that is not a LinearLayout makes this cast throw a ClassCastException.
      return new FragmentBraxosConfirmDetailsBinding((LinearLayout) rootView, cbreToolbarView,
          confirm, email, firstName, lastName, link, linkContainer, phone, scrollView);
    }
    // getResourceName gives the readable package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
