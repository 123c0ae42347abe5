/*
 * Binds the product attributes panel to public final fields: a ConstraintLayout holding a recycler
 * list, a title, a close image and four border views. inflate builds the tree from the layout
 * resource and forwards it to bind. bind resolves every child before construction, so a returned
 * binding never holds a null view and the root is always available through getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentProductAttributesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView attributesRecyclerView;

  /**
   * The four border fields are typed as plain View, so the layout may declare any view class for
   * them without changing this binding.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final View endBorder;

  @NonNull
  public final CustomTextView mealNutritionTitle;

  @NonNull
  public final ImageView productAttributesClose;

  @NonNull
  public final View startBorder;

  @NonNull
  public final View topBorder;

  private FragmentProductAttributesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView attributesRecyclerView, @NonNull View bottomBorder,
      @NonNull View endBorder, @NonNull CustomTextView mealNutritionTitle,
      @NonNull ImageView productAttributesClose, @NonNull View startBorder,
      @NonNull View topBorder) {
    this.rootView = rootView;
    this.attributesRecyclerView = attributesRecyclerView;
    this.bottomBorder = bottomBorder;
    this.endBorder = endBorder;
    this.mealNutritionTitle = mealNutritionTitle;
    this.productAttributesClose = productAttributesClose;
    this.startBorder = startBorder;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root, but attaching is done by hand
    // afterwards; with attachToParent true and a null parent, the addView call fails.
    View root = inflater.inflate(R.layout.fragment_product_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductAttributesBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Children are resolved in the order written, attributesRecyclerView through topBorder. When
    // several are absent, only the first in that order is reported; for example, missing both
    // endBorder and topBorder yields a message naming endBorder.
    missingId: {
      id = R.id.attributesRecyclerView;
      CustomRecyclerView attributesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attributesRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.endBorder;
      View endBorder = ViewBindings.findChildViewById(rootView, id);
      if (endBorder == null) {
        break missingId;
      }

      id = R.id.mealNutritionTitle;
      CustomTextView mealNutritionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealNutritionTitle == null) {
        break missingId;
      }

      id = R.id.productAttributesClose;
      ImageView productAttributesClose = ViewBindings.findChildViewById(rootView, id);
      if (productAttributesClose == null) {
        break missingId;
      }

      id = R.id.startBorder;
      View startBorder = ViewBindings.findChildViewById(rootView, id);
      if (startBorder == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // Reaching here means all seven lookups succeeded; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentProductAttributesBinding((ConstraintLayout) rootView,
          attributesRecyclerView, bottomBorder, endBorder, mealNutritionTitle,
          productAttributesClose, startBorder, topBorder);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
