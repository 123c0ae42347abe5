/*
 * Wraps the fragment_braxos_pin layout. inflate builds the view tree and hands its root to bind.
 * bind finds the toolbar, PIN caption, entry field, error text, register button, resend text and
 * scroll view under that root and stores them in final fields. Callers either inflate a new tree
 * or bind one that already exists. Both paths end in bind, so a binding exists only once all seven
 * children were found, and getRoot returns the same root object they were searched under.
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

public final class FragmentBraxosPinBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot, which narrows the
   * return type to CustomRelativeLayout.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView pinCaption;

  @NonNull
  public final CustomEditText pinEntry;

  @NonNull
  public final CustomTextView pinError;

  @NonNull
  public final CustomMaterialButton register;

  @NonNull
  public final CustomTextView resend;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentBraxosPinBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView pinCaption,
      @NonNull CustomEditText pinEntry, @NonNull CustomTextView pinError,
      @NonNull CustomMaterialButton register, @NonNull CustomTextView resend,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.pinCaption = pinCaption;
    this.pinEntry = pinEntry;
    this.pinError = pinError;
    this.register = register;
    this.resend = resend;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraxosPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false, so the parent only supplies layout parameters,
   * then adds the root by hand when asked. Passing attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static FragmentBraxosPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_braxos_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraxosPinBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.pin_caption;
      CustomTextView pinCaption = ViewBindings.findChildViewById(rootView, id);
      if (pinCaption == null) {
        break missingId;
      }

      id = R.id.pin_entry;
      CustomEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
        break missingId;
      }

      id = R.id.pin_error;
      CustomTextView pinError = ViewBindings.findChildViewById(rootView, id);
      if (pinError == null) {
        break missingId;
      }

      id = R.id.register;
      CustomMaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.resend;
      CustomTextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // passed root is not a CustomRelativeLayout.
      return new FragmentBraxosPinBinding((CustomRelativeLayout) rootView, cbreToolbarView,
          pinCaption, pinEntry, pinError, register, resend, scrollView);
    }
    // id still holds the lookup that failed, so a tree without the resend view reports
    // R.id.resend. getResourceName renders it as package:type/entry, ending in id/resend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
