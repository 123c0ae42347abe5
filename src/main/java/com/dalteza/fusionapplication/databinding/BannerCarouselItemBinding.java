/*
 * Binds the banner carousel layout, a LinearLayoutCompat root holding a CustomRecyclerView and a
 * ScrollingPagerIndicator, to typed fields. inflate creates the views and forwards the root to
 * bind. bind looks up both children in order and builds the binding only when each one is found.
 * The root is cast without a lookup, so it must be a LinearLayoutCompat.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class BannerCarouselItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomRecyclerView bannerCarousel;

  @NonNull
  public final ScrollingPagerIndicator slideIndicator;

  private BannerCarouselItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomRecyclerView bannerCarousel,
      @NonNull ScrollingPagerIndicator slideIndicator) {
    this.rootView = rootView;
    this.bannerCarousel = bannerCarousel;
    this.slideIndicator = slideIndicator;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent contributes only layout parameters;
    // attaching happens on the next lines, which need a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.banner_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCarouselItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // bannerCarousel is checked first, so when both views are missing the exception names
      // bannerCarousel, not slideIndicator.
      id = R.id.bannerCarousel;
      CustomRecyclerView bannerCarousel = ViewBindings.findChildViewById(rootView, id);
      if (bannerCarousel == null) {
        break missingId;
      }

      id = R.id.slideIndicator;
      ScrollingPagerIndicator slideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slideIndicator == null) {
        break missingId;
      }

      return new BannerCarouselItemBinding((LinearLayoutCompat) rootView, bannerCarousel,
          slideIndicator);
    }
    // Names the id that caused the break, for example R.id.slideIndicator when only the indicator
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
