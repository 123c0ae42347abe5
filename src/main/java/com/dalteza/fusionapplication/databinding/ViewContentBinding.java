/*
 * Binds the content layout: a SwipeRefreshLayout root holding an empty-state view, a recycler view
 * and an included progress layout. inflate produces the tree and passes it to bind, which resolves
 * empty, then the lottie_animation view, wraps that view in its own CommonLottieProgressBinding,
 * then resolves recyclerview, throwing with the first missing id's resource name; the root also
 * fills swipeRefresh.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.EmptyStateView;

/**
 * This class provides a type-safe way to access views inside a layout.
 */
public final class ViewContentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EmptyStateView empty;

  /**
   * Holds a nested binding for the included layout instead of a bare view; its views are reached
   * through this object.
   */
  @NonNull
  public final CommonLottieProgressBinding lottieAnimation;

  @NonNull
  public final CustomRecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ViewContentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull EmptyStateView empty,
      @NonNull CommonLottieProgressBinding lottieAnimation,
      @NonNull CustomRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.lottieAnimation = lottieAnimation;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent provides layout parameters; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty;
      EmptyStateView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      // Looked up as a plain View; typed access comes from the nested binding built next.
      View lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }
      // Runs before recyclerview is looked up, so any exception from the nested bind surfaces even
      // when recyclerview is also missing.
      CommonLottieProgressBinding binding_lottieAnimation = CommonLottieProgressBinding.bind(lottieAnimation);

      id = R.id.recyclerview;
      CustomRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is itself the swipe refresh view, so rootView and swipeRefresh refer to one
      // object; a root that is not a SwipeRefreshLayout throws ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new ViewContentBinding((SwipeRefreshLayout) rootView, empty, binding_lottieAnimation,
          recyclerview, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
