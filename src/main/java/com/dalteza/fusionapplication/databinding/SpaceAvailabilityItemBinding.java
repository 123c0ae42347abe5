/*
 * Holds a card item whose only looked-up child is the available_block text view. Both inflate
 * overloads inflate the layout without attaching, optionally add it to the parent, and pass the
 * new root to bind. bind finds the text view among the root's descendants, casts the root to the
 * card type and builds the holder, or throws naming the missing ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout space_availability_item.xml
 */
public final class SpaceAvailabilityItemBinding implements ViewBinding {

    @NonNull
    private final CustomCardView rootView;

    @NonNull
    public final CustomTextView availableBlock;

    private SpaceAvailabilityItemBinding(@NonNull CustomCardView rootView,
            @NonNull CustomTextView availableBlock) {
        this.rootView = rootView;
        this.availableBlock = availableBlock;
    }

    @Override
    @NonNull
    public CustomCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached item: with no parent the root takes no layout params from one,
        // and nothing is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpaceAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so parent only supplies layout params; adding happens below
        // and only when asked, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.space_availability_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpaceAvailabilityItemBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.available_block;
            CustomTextView availableBlock = ViewBindings.findChildViewById(rootView, id);
            if (availableBlock == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the given root is not a CustomCardView, for
            // example when bind is called on some other view.
            return new SpaceAvailabilityItemBinding((CustomCardView) rootView, availableBlock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
