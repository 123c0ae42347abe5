/*
 * Binds the walkthrough layout's views to typed fields so callers can reach them without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each required child by id, checks that it is present, and passes them all to the private
 * constructor. A missing child stops construction with a NullPointerException naming the absent
 * id, so a returned binding always holds every view. The root must be a FrameLayout, because bind
 * casts it twice.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageCurrent;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imagePrev;

  /**
   * Same object as the root, exposed under the layout's own name; bind fills it by casting
   * rootView, not by a lookup.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ScrollingPagerIndicator pageIndicator;

  @NonNull
  public final CustomMaterialButton registerBtn;

  @NonNull
  public final CustomTextView skipBtn;

  @NonNull
  public final ViewPager2 walkthroughPager;

  /**
   * Private so instances come only from bind, which has already checked that none of the arguments
   * is null.
   */
  private ActivityWalkthroughBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageCurrent, @NonNull ImageView imageNext, @NonNull ImageView imagePrev,
      @NonNull FrameLayout mainLayout, @NonNull ScrollingPagerIndicator pageIndicator,
      @NonNull CustomMaterialButton registerBtn, @NonNull CustomTextView skipBtn,
      @NonNull ViewPager2 walkthroughPager) {
    this.rootView = rootView;
    this.imageCurrent = imageCurrent;
    this.imageNext = imageNext;
    this.imagePrev = imagePrev;
    this.mainLayout = mainLayout;
    this.pageIndicator = pageIndicator;
    this.registerBtn = registerBtn;
    this.skipBtn = skipBtn;
    this.walkthroughPager = walkthroughPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation, and the view is attached afterwards
   * by hand when attachToParent is true, so passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that it always matches the view being checked, and a
      // break leaves the right id behind; for example, if imageNext is absent, id still holds
      // R.id.imageNext when the message is built.
      id = R.id.imageCurrent;
      ImageView imageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (imageCurrent == null) {
        break missingId;
      }

      id = R.id.imageNext;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.imagePrev;
      ImageView imagePrev = ViewBindings.findChildViewById(rootView, id);
      if (imagePrev == null) {
        break missingId;
      }

      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.pageIndicator;
      ScrollingPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.register_btn;
      CustomMaterialButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      CustomTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.walkthrough_pager;
      ViewPager2 walkthroughPager = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughPager == null) {
        break missingId;
      }

      return new ActivityWalkthroughBinding((FrameLayout) rootView, imageCurrent, imageNext,
          imagePrev, mainLayout, pageIndicator, registerBtn, skipBtn, walkthroughPager);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
