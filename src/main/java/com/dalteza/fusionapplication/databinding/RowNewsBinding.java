/*
 * Binds a news card row: a CustomCardView root whose descendants include a read-article button, a
 * ConstraintLayout, an image slider, and subtitle and title text views. Callers either inflate
 * row_news through one of the two inflate overloads or pass an existing root to bind. Both paths
 * end in bind, which resolves the five children by id and stores them in final fields, so a holder
 * can fill them without repeated lookups.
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowNewsBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton btnReadArticle;

  @NonNull
  public final ConstraintLayout llCard;

  @NonNull
  public final ImageSlider newsCardImages;

  @NonNull
  public final CustomTextView newsCardSubtitleText;

  @NonNull
  public final CustomTextView newsCardTitleText;

  private RowNewsBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton btnReadArticle, @NonNull ConstraintLayout llCard,
      @NonNull ImageSlider newsCardImages, @NonNull CustomTextView newsCardSubtitleText,
      @NonNull CustomTextView newsCardTitleText) {
    this.rootView = rootView;
    this.btnReadArticle = btnReadArticle;
    this.llCard = llCard;
    this.newsCardImages = newsCardImages;
    this.newsCardSubtitleText = newsCardSubtitleText;
    this.newsCardTitleText = newsCardTitleText;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching waits
    // until after inflation, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, leaving id on that view; if
    // newsCardImages is absent, the thrown message names newsCardImages and the two text views are
    // not searched.
    missingId: {
      id = R.id.btnReadArticle;
      CustomMaterialButton btnReadArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnReadArticle == null) {
        break missingId;
      }

      id = R.id.ll_card;
      ConstraintLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.newsCardImages;
      ImageSlider newsCardImages = ViewBindings.findChildViewById(rootView, id);
      if (newsCardImages == null) {
        break missingId;
      }

      id = R.id.newsCardSubtitleText;
      CustomTextView newsCardSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (newsCardSubtitleText == null) {
        break missingId;
      }

      id = R.id.newsCardTitleText;
      CustomTextView newsCardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (newsCardTitleText == null) {
        break missingId;
      }

      // The root cast comes only after all five children are found, so a root that is not a
      // CustomCardView throws ClassCastException rather than the missing-view exception.
      return new RowNewsBinding((CustomCardView) rootView, btnReadArticle, llCard, newsCardImages,
          newsCardSubtitleText, newsCardTitleText);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
