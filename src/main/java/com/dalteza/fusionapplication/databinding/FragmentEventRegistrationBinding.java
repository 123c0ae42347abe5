/*
 * Wraps the event registration layout so that callers get each named child view as a typed,
 * non-null field instead of searching the tree themselves. Callers either use one of the inflate
 * methods, which build the view tree and hand it to bind, or call bind directly on a tree they
 * already have. bind finds all eleven children and calls the private constructor only when every
 * one is present. A missing child ends in a NullPointerException naming its id, so no instance
 * with a null field can exist, and getRoot returns the ConstraintLayout that the whole tree hangs
 * from.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.feature.customfields.view.CustomFieldsContainer;

public final class FragmentEventRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final ListSectionHeaderView eventDetailsHeader;

  @NonNull
  public final CustomTextView eventTimeDuration;

  @NonNull
  public final FooterButton placeEventOrderBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvEventTitle;

  @NonNull
  public final CustomTextView tvMobile;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBottomPlaceHolder;

  /**
   * Private so that bind is the only way in, which means each argument was actually found in the
   * tree.
   */
  private FragmentEventRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomFieldsContainer customFieldsContainer,
      @NonNull ListSectionHeaderView eventDetailsHeader,
      @NonNull CustomTextView eventTimeDuration, @NonNull FooterButton placeEventOrderBtn,
      @NonNull NestedScrollView scrollView, @NonNull CustomTextView tvEmail,
      @NonNull CustomTextView tvEventTitle, @NonNull CustomTextView tvMobile,
      @NonNull CustomTextView tvName, @NonNull View vBottomPlaceHolder) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.customFieldsContainer = customFieldsContainer;
    this.eventDetailsHeader = eventDetailsHeader;
    this.eventTimeDuration = eventTimeDuration;
    this.placeEventOrderBtn = placeEventOrderBtn;
    this.scrollView = scrollView;
    this.tvEmail = tvEmail;
    this.tvEventTitle = tvEventTitle;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.vBottomPlaceHolder = vBottomPlaceHolder;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent the inflater has no container from
   * which to derive layout parameters for the root.
   */
  @NonNull
  public static FragmentEventRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that suit it, but
    // attachment is always false here and done by hand below, so the layout's own root reaches
    // bind either way.
    View root = inflater.inflate(R.layout.fragment_event_registration, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRegistrationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, with id
    // still set to the view that was being sought.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.eventDetailsHeader;
      ListSectionHeaderView eventDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsHeader == null) {
        break missingId;
      }

      id = R.id.eventTimeDuration;
      CustomTextView eventTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeDuration == null) {
        break missingId;
      }

      id = R.id.placeEventOrderBtn;
      FooterButton placeEventOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeEventOrderBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      CustomTextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      CustomTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBottomPlaceHolder;
      View vBottomPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPlaceHolder == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentEventRegistrationBinding((ConstraintLayout) rootView, cbreToolbarView,
          customFieldsContainer, eventDetailsHeader, eventTimeDuration, placeEventOrderBtn,
          scrollView, tvEmail, tvEventTitle, tvMobile, tvName, vBottomPlaceHolder);
    }
    // Example: if every view up to scrollView is found but tvEmail is not, id still holds
    // R.id.tvEmail here, so the message carries tvEmail's full resource name and the later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
