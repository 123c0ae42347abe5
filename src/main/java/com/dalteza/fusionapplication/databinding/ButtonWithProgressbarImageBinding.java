/*
 * Binds a button layout made of an icon, a progress bar and a label to typed fields, with a
 * LinearLayoutCompat as the root. inflate creates the layout and passes the root to bind. bind
 * requires all three children to be present and throws, naming the first one it cannot find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ButtonWithProgressbarImageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to LinearLayoutCompat, so a root of
   * any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The three child fields are final and non-null once a binding exists, so code that toggles the
   * icon, the progress bar or the text needs no null checks.
   */
  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final CustomTextView buttonText;

  private ButtonWithProgressbarImageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView buttonIcon, @NonNull ProgressBar buttonProgress,
      @NonNull CustomTextView buttonText) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWithProgressbarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithProgressbarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; attaching is done by hand below, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.button_with_progressbar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithProgressbarImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookup order is icon, then progress, then text; if both the icon and the text are missing,
      // only button_icon appears in the message.
      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_text;
      CustomTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The cast is reached only after every child is found, so a missing view is reported before
      // a wrong root type.
      return new ButtonWithProgressbarImageBinding((LinearLayoutCompat) rootView, buttonIcon,
          buttonProgress, buttonText);
    }
    // getResourceName gives the full name of the first absent id, which becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
