/*
 * Binds a LinearLayout row holding four included quick link cards and exposes each as its own
 * QuickLinksItemCardBinding rather than as a raw view. Bind finds each card container by id and
 * wraps it at once with QuickLinksItemCardBinding.bind, so callers reach inner views through the
 * nested bindings. A missing container makes bind throw a NullPointerException naming its id.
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

import com.dalteza.fusionapplication.R;

/**
 * A view binding for {@link LinearLayout} rooted at {@code R.layout.quick_links_item}.
 */
public final class QuickLinksItemBinding implements ViewBinding {
  /**
   * Bind casts the layout root to LinearLayout; any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a nested binding, not a view; the card's own view is reached through its getRoot().
   */
  @NonNull
  public final QuickLinksItemCardBinding linkFour;

  @NonNull
  public final QuickLinksItemCardBinding linkOne;

  @NonNull
  public final QuickLinksItemCardBinding linkThree;

  @NonNull
  public final QuickLinksItemCardBinding linkTwo;

  /**
   * Parameters follow alphabetical id order (four, one, three, two), not numeric order; all share
   * one type, so reordering arguments would compile and swap cards silently.
   */
  private QuickLinksItemBinding(@NonNull LinearLayout rootView,
      @NonNull QuickLinksItemCardBinding linkFour, @NonNull QuickLinksItemCardBinding linkOne,
      @NonNull QuickLinksItemCardBinding linkThree, @NonNull QuickLinksItemCardBinding linkTwo) {
    this.rootView = rootView;
    this.linkFour = linkFour;
    this.linkOne = linkOne;
    this.linkThree = linkThree;
    this.linkTwo = linkTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_links_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run link_four, link_one, link_three, link_two. Example: if link_four is found but
   * link_one is missing, link_four is already wrapped, the break happens at link_one, and link_one
   * is named even when link_two is missing too.
   */
  @NonNull
  public static QuickLinksItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.link_four;
      // Held as a plain View because only the nested binding needs its concrete type.
      View linkFour = ViewBindings.findChildViewById(rootView, id);
      if (linkFour == null) {
        break missingId;
      }
      // Each card is wrapped right after its lookup, before the next id is searched.
      QuickLinksItemCardBinding binding_linkFour = QuickLinksItemCardBinding.bind(linkFour);

      id = R.id.link_one;
      View linkOne = ViewBindings.findChildViewById(rootView, id);
      if (linkOne == null) {
        break missingId;
      }
      QuickLinksItemCardBinding binding_linkOne = QuickLinksItemCardBinding.bind(linkOne);

      id = R.id.link_three;
      View linkThree = ViewBindings.findChildViewById(rootView, id);
      if (linkThree == null) {
        break missingId;
      }
      QuickLinksItemCardBinding binding_linkThree = QuickLinksItemCardBinding.bind(linkThree);

      id = R.id.link_two;
      View linkTwo = ViewBindings.findChildViewById(rootView, id);
      if (linkTwo == null) {
        break missingId;
      }
      QuickLinksItemCardBinding binding_linkTwo = QuickLinksItemCardBinding.bind(linkTwo);

      // Built only after all four cards were found and wrapped; the argument order matches the
      // constructor's alphabetical order.
      return new QuickLinksItemBinding((LinearLayout) rootView, binding_linkFour, binding_linkOne,
          binding_linkThree, binding_linkTwo);
    }
    // Converts the id of the first missing card into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
