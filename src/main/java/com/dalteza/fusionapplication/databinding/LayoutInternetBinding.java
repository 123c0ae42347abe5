/*
 * Gives typed access to the views of R.layout.layout_internet. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id and either returns a holder with all
 * of them or throws, naming the first one it could not find. The root is itself a CardView and
 * serves both as getRoot() and as the cardView field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutInternetBinding implements ViewBinding{
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CustomTextView btnInternet;
    /**
     * This is the same object as rootView, because bind casts the root instead of searching for a
     * child.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final CustomTextView message;

    private LayoutInternetBinding(@NonNull CardView rootView, @NonNull CustomTextView btnInternet,
        @NonNull CardView cardView, @NonNull RelativeLayout mainLayout, @NonNull CustomTextView message) {
      this.rootView = rootView;
      this.btnInternet = btnInternet;
      this.cardView = cardView;
      this.mainLayout = mainLayout;
      this.message = message;
    }

    @Override
    @NonNull
    public CardView getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutInternetBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInternetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps inflate returning the layout's own root rather than the parent, which
      // bind needs. The parent still shapes the root's layout params, and attaching is left to
      // addView.
      View root = inflater.inflate(R.layout.layout_internet, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutInternetBinding bind(@NonNull View rootView) {
      // Each lookup sets id first so a missing view can be named in the exception.
      int id;
      missingId: {
        id = R.id.btn_internet;
        CustomTextView btnInternet = ViewBindings.findChildViewById(rootView, id);
        if (btnInternet == null) {
          break missingId;
        }

        // The root is taken as the card itself, so a root of any other type fails here with
        // ClassCastException before mainLayout is looked up.
        CardView cardView = (CardView) rootView;

        id = R.id.mainLayout;
        RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
        if (mainLayout == null) {
          break missingId;
        }

        id = R.id.message;
        CustomTextView message = ViewBindings.findChildViewById(rootView, id);
        if (message == null) {
          break missingId;
        }

        return new LayoutInternetBinding((CardView) rootView, btnInternet, cardView, mainLayout,
            message);
      }
      // Reached only through a break, so id holds the lookup that came back null. For example,
      // with btn_internet found but mainLayout absent, the message names mainLayout.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
