/*
 * Binds the accordion_communications layout: a LinearLayout root with a marketing switch, a title,
 * wording text and a learn-more text view. inflate creates the view tree detached and passes it to
 * bind. bind resolves the four children in turn and stops at the first missing one, throwing a
 * NullPointerException that names that id's resource.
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
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class AccordionCommunicationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView learnMore;

  @NonNull
  public final CustomSwitchView marketingSwitch;

  @NonNull
  public final CustomTextView marketingTitle;

  @NonNull
  public final CustomTextView marketingWordingField;

  private AccordionCommunicationsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView learnMore, @NonNull CustomSwitchView marketingSwitch,
      @NonNull CustomTextView marketingTitle, @NonNull CustomTextView marketingWordingField) {
    this.rootView = rootView;
    this.learnMore = learnMore;
    this.marketingSwitch = marketingSwitch;
    this.marketingTitle = marketingTitle;
    this.marketingWordingField = marketingWordingField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionCommunicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionCommunicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root and not the parent.
    // addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.accordion_communications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionCommunicationsBinding bind(@NonNull View rootView) {
    // Looks up each child in order; a missing one leaves its id for the error below.
    int id;
    // Each failed lookup breaks out with id set to that child. If marketingTitle is the first
    // missing view, the message names marketingTitle even when later ones are missing too.
    missingId: {
      id = R.id.learnMore;
      CustomTextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.marketingSwitch;
      CustomSwitchView marketingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (marketingSwitch == null) {
        break missingId;
      }

      id = R.id.marketingTitle;
      CustomTextView marketingTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketingTitle == null) {
        break missingId;
      }

      id = R.id.marketingWordingField;
      CustomTextView marketingWordingField = ViewBindings.findChildViewById(rootView, id);
      if (marketingWordingField == null) {
        break missingId;
      }

      // All four children have been found at this point; the cast assumes the root is a
      // LinearLayout.
      return new AccordionCommunicationsBinding((LinearLayout) rootView, learnMore, marketingSwitch,
          marketingTitle, marketingWordingField);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
