/*
 * Binds the views of the fragment_news_article layout to typed fields, one of which is itself a
 * binding for a nested sub-layout. inflate builds the tree from the layout resource and delegates
 * to bind. bind looks up the six required children by ID and stops with a NullPointerException
 * naming the first one missing. The root must be a LinearLayoutCompat, and every reference is
 * fixed once constructed.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

/**
 * A view binding type which allows you to reference the inflated views in a layout file.
 */
public final class FragmentNewsArticleBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton articleMoreInfoBtn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds a NewsContentBinding that bind builds from the view found under R.id.content, not that
   * view itself.
   */
  @NonNull
  public final NewsContentBinding content;

  @NonNull
  public final CustomRecyclerView loader;

  @NonNull
  public final ScrollView scrollView;

  private FragmentNewsArticleBinding(
      @NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton articleMoreInfoBtn, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FrameLayout container, @NonNull NewsContentBinding content,
      @NonNull CustomRecyclerView loader, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.articleMoreInfoBtn = articleMoreInfoBtn;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.content = content;
    this.loader = loader;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater; if attachToParent is true the root is added
    // to parent by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_news_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsArticleBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.articleMoreInfoBtn;
      CustomMaterialButton articleMoreInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleMoreInfoBtn == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      // Fetched as a plain View because only its presence matters here; typed access to its
      // children comes from the nested binding built next.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is built before loader and scrollView are checked, so any exception
      // thrown by NewsContentBinding.bind surfaces ahead of a missing-view error for those two.
      NewsContentBinding binding_content = NewsContentBinding.bind(content);

      id = R.id.loader;
      CustomRecyclerView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayoutCompat, after all six lookups
      // have succeeded.
      return new FragmentNewsArticleBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          articleMoreInfoBtn, cbreToolbarView, container, binding_content, loader, scrollView);
    }
    // id still holds the ID whose lookup returned null; for example, if the first four lookups
    // succeed and loader is absent, the message names R.id.loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
