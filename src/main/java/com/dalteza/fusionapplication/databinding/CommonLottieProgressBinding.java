/*
 * Binds a progress layout holding a Lottie animation view between two text views, under a
 * LinearLayout root. inflate creates the layout and passes it to bind. bind fills the three fields
 * only if every child is found, and otherwise throws with the first missing view's resource name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class CommonLottieProgressBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind, so the layout's top view must be that class or a
   * subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView caption;

  /**
   * The animation view is held as a plain reference; this class does not start or stop it.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final CustomTextView title;

  private CommonLottieProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView caption, @NonNull LottieAnimationView lottie,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.lottie = lottie;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLottieProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLottieProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_lottie_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLottieProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // caption is searched before lottie and title, so if caption and title are both absent, the
      // message names caption.
      id = R.id.caption;
      CustomTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CommonLottieProgressBinding((LinearLayout) rootView, caption, lottie, title);
    }
    // Turns the id held when the block was left into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
