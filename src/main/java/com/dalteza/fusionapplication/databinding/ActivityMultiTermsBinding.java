/*
 * Binds activity_multi_terms under a RelativeLayout root: inflate builds the tree, and bind
 * collects the toolbar, bottom bar, loading view, select-all checkbox, separator, accept text and
 * recycler list. bind throws a NullPointerException naming the first id it fails to find. The
 * loading view is wrapped in a nested ProgressBarBinding instead of being stored as a plain view.
 * rootLayout is the root itself, shared with getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;

public final class ActivityMultiTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout llBottomView;

  /**
   * Holds the nested binding that ProgressBarBinding.bind creates from the view with id
   * loadingView, not the view itself.
   */
  @NonNull
  public final ProgressBarBinding loadingView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final PolicyCheckboxLayout selectAllCheckbox;

  /**
   * Typed as a plain View, so a widget of any class with id separator satisfies bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView tvAccept;

  @NonNull
  public final CustomRecyclerView vendorsList;

  private ActivityMultiTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull LinearLayout llBottomView,
      @NonNull ProgressBarBinding loadingView, @NonNull RelativeLayout rootLayout,
      @NonNull PolicyCheckboxLayout selectAllCheckbox, @NonNull View separator,
      @NonNull CustomTextView tvAccept, @NonNull CustomRecyclerView vendorsList) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.llBottomView = llBottomView;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.selectAllCheckbox = selectAllCheckbox;
    this.separator = separator;
    this.tvAccept = tvAccept;
    this.vendorsList = vendorsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params here; the tree is attached afterwards by addView, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_multi_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiTermsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.llBottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Found as a plain View and checked for null before being handed to ProgressBarBinding.bind.
      // Any failure inside that nested bind happens here, before select_all_checkbox and the later
      // ids are searched.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      ProgressBarBinding binding_loadingView = ProgressBarBinding.bind(loadingView);

      // rootLayout is the root cast, so it and rootView are one RelativeLayout; a different root
      // type throws ClassCastException once the first three lookups have succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.select_all_checkbox;
      PolicyCheckboxLayout selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      CustomTextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.vendors_list;
      CustomRecyclerView vendorsList = ViewBindings.findChildViewById(rootView, id);
      if (vendorsList == null) {
        break missingId;
      }

      // The constructor gets binding_loadingView rather than the raw loadingView, and rootView
      // cast once more to RelativeLayout.
      return new ActivityMultiTermsBinding((RelativeLayout) rootView, cbreToolbarView, llBottomView,
          binding_loadingView, rootLayout, selectAllCheckbox, separator, tvAccept, vendorsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
