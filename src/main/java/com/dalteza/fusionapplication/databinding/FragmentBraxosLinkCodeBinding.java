/*
 * Holds typed references to a link-code entry layout: a toolbar, an edit field, an error label, a
 * continue link, a button and a nested scroll view. inflate builds it from
 * R.layout.fragment_braxos_link_code and passes the root to bind. bind checks six child ids in
 * order and returns a binding with all of them non-null or throws naming the first missing one.
 * Unlike the other bindings here, the root must be a CustomRelativeLayout, because bind casts it
 * to that type.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Each instance is immutable; all view fields are final and are set once by the private
 * constructor, which only bind calls.
 */
public final class FragmentBraxosLinkCodeBinding implements ViewBinding {
  /**
   * The root type differs from the LinearLayout roots of the other bindings, so getRoot returns a
   * CustomRelativeLayout.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomMaterialButton linkCodeBtn;

  @NonNull
  public final CustomTextView linkCodeContinueLink;

  @NonNull
  public final CustomEditText linkCodeEntry;

  @NonNull
  public final CustomTextView linkCodeError;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentBraxosLinkCodeBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomMaterialButton linkCodeBtn,
      @NonNull CustomTextView linkCodeContinueLink, @NonNull CustomEditText linkCodeEntry,
      @NonNull CustomTextView linkCodeError, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.linkCodeBtn = linkCodeBtn;
    this.linkCodeContinueLink = linkCodeContinueLink;
    this.linkCodeEntry = linkCodeEntry;
    this.linkCodeError = linkCodeError;
    this.scrollView = scrollView;
  }

  /**
   * Returns the root already typed as a CustomRelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraxosLinkCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it;
   * otherwise parent is used only for layout parameters.
   */
  @NonNull
  public static FragmentBraxosLinkCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_braxos_link_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraxosLinkCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed check breaks out of this block and skips the return, with id left at the failing
    // lookup. For example, a missing link_code_entry stops after three successful lookups, and the
    // error label and scroll view are never checked.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.link_code_btn;
      CustomMaterialButton linkCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeBtn == null) {
        break missingId;
      }

      id = R.id.link_code_continue_link;
      CustomTextView linkCodeContinueLink = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeContinueLink == null) {
        break missingId;
      }

      // R.id.link_code_entry maps to the camelCase field linkCodeEntry; the other underscore ids
      // map the same way.
      id = R.id.link_code_entry;
      CustomEditText linkCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeEntry == null) {
        break missingId;
      }

      id = R.id.link_code_error;
      CustomTextView linkCodeError = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeError == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A root element of any other class makes this cast throw a ClassCastException instead of
      // returning a binding.
      return new FragmentBraxosLinkCodeBinding((CustomRelativeLayout) rootView, cbreToolbarView,
          linkCodeBtn, linkCodeContinueLink, linkCodeEntry, linkCodeError, scrollView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
