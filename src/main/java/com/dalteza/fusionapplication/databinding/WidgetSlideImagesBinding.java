/*
 * Binds a slide widget rooted in a ConstraintLayout. It holds a CustomRecyclerView of slide images
 * with a ScrollingPagerIndicator, title, subtitle and counter text views, an image overlay, a
 * LinearLayoutCompat named playBtn, and the Barrier and Guideline helpers. inflate produces the
 * root and passes it to bind. bind checks nine ids in order and throws with the resource name of
 * the first one missing, so a returned binding holds every reference non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class WidgetSlideImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helper views. They are looked up like any child, so
   * removing either from the layout makes bind throw even though they draw nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageOverlay;

  /**
   * Typed as LinearLayoutCompat, so the view with this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat playBtn;

  @NonNull
  public final CustomTextView slideCounter;

  @NonNull
  public final CustomRecyclerView slideImages;

  @NonNull
  public final ScrollingPagerIndicator slideIndicator;

  @NonNull
  public final CustomTextView slideSubtitle;

  @NonNull
  public final CustomTextView slideTitle;

  private WidgetSlideImagesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Guideline guideline, @NonNull ImageView imageOverlay,
      @NonNull LinearLayoutCompat playBtn, @NonNull CustomTextView slideCounter,
      @NonNull CustomRecyclerView slideImages, @NonNull ScrollingPagerIndicator slideIndicator,
      @NonNull CustomTextView slideSubtitle, @NonNull CustomTextView slideTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guideline = guideline;
    this.imageOverlay = imageOverlay;
    this.playBtn = playBtn;
    this.slideCounter = slideCounter;
    this.slideImages = slideImages;
    this.slideIndicator = slideIndicator;
    this.slideSubtitle = slideSubtitle;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSlideImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSlideImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters, and the addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_slide_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSlideImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      ImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.playBtn;
      LinearLayoutCompat playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.slideCounter;
      CustomTextView slideCounter = ViewBindings.findChildViewById(rootView, id);
      if (slideCounter == null) {
        break missingId;
      }

      // These ids are snake_case (slide_images, slide_subtitle, slide_title) while the other ids
      // here are camelCase. The fields are camelCase either way.
      id = R.id.slide_images;
      CustomRecyclerView slideImages = ViewBindings.findChildViewById(rootView, id);
      if (slideImages == null) {
        break missingId;
      }

      id = R.id.slideIndicator;
      ScrollingPagerIndicator slideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slideIndicator == null) {
        break missingId;
      }

      id = R.id.slide_subtitle;
      CustomTextView slideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (slideSubtitle == null) {
        break missingId;
      }

      id = R.id.slide_title;
      CustomTextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WidgetSlideImagesBinding((ConstraintLayout) rootView, barrier, guideline,
          imageOverlay, playBtn, slideCounter, slideImages, slideIndicator, slideSubtitle,
          slideTitle);
    }
    // For example, if every view up to slideIndicator is found but slide_subtitle is not, id
    // equals R.id.slide_subtitle. The message then ends with that id's full resource name, of the
    // form package:id/slide_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
