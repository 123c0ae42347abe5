/*
 * Binds the item_document_info layout to one CustomTextView description inside a
 * LinearLayoutCompat root. The inflate overloads inflate the tree and delegate to bind. bind finds
 * descriptionLabel by id and throws a NullPointerException naming that id if it is missing.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView descriptionLabel;

  private ItemDocumentInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView descriptionLabel) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. parent only supplies layout params, and when attachToParent
    // is true it must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentInfoBinding bind(@NonNull View rootView) {
    int id;
    // descriptionLabel is the only required child, so a break here always leaves id at
    // R.id.descriptionLabel for the error message.
    missingId: {
      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat and throws ClassCastException
      // otherwise.
      return new ItemDocumentInfoBinding((LinearLayoutCompat) rootView, descriptionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
