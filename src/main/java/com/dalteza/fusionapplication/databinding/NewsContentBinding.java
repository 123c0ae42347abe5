/*
 * Wraps a news article layout: a ConstraintLayout root holding heading text, body text, an image
 * slider and an external links view. The inflate overloads create the tree and pass it to bind,
 * which resolves the four children by id before building the binding. A missing child stops
 * binding with a NullPointerException that names its id, so every field is non-null once an
 * instance exists.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

/**
 * A view binding for {@link ConstraintLayout} rooted at {@code R.layout.news_content}.
 */
public final class NewsContentBinding implements ViewBinding {
  /**
   * Bind casts the layout root to ConstraintLayout, so the XML root must be of that type or
   * binding throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView articleBodyText;

  @NonNull
  public final ExternalLinksView articleExternalLinks;

  @NonNull
  public final CustomTextView articleHeadingText;

  @NonNull
  public final ImageSlider articleImageSlider;

  private NewsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView articleBodyText,
      @NonNull ExternalLinksView articleExternalLinks,
      @NonNull CustomTextView articleHeadingText,
      @NonNull ImageSlider articleImageSlider) {
    this.rootView = rootView;
    this.articleBodyText = articleBodyText;
    this.articleExternalLinks = articleExternalLinks;
    this.articleHeadingText = articleHeadingText;
    this.articleImageSlider = articleImageSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, only when attachToParent
    // is true and parent is non-null.
    View root = inflater.inflate(R.layout.news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run body text, external links, heading text, image slider, which is the alphabetical
   * order of the ids rather than screen order. Example: if articleBodyText is found but
   * articleExternalLinks and articleHeadingText are both missing, the break happens with id set to
   * articleExternalLinks and only that name is reported.
   */
  @NonNull
  public static NewsContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.articleBodyText;
      CustomTextView articleBodyText = ViewBindings.findChildViewById(rootView, id);
      if (articleBodyText == null) {
        break missingId;
      }

      id = R.id.articleExternalLinks;
      ExternalLinksView articleExternalLinks = ViewBindings.findChildViewById(rootView, id);
      if (articleExternalLinks == null) {
        break missingId;
      }

      id = R.id.articleHeadingText;
      CustomTextView articleHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (articleHeadingText == null) {
        break missingId;
      }

      id = R.id.articleImageSlider;
      ImageSlider articleImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (articleImageSlider == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; the argument order must match the
      // constructor, whose two CustomTextView parameters would swap silently if reordered.
      return new NewsContentBinding((ConstraintLayout) rootView, articleBodyText,
          articleExternalLinks, articleHeadingText, articleImageSlider);
    }
    // Resolves the id recorded at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
