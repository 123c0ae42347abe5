/*
 * Wraps the spinner_item_initial layout, whose root view is the single text view, in a typed
 * holder. inflate creates the root detached, adds it to the parent only on request, then calls
 * bind. bind performs no ID search and simply casts the root, storing it as both root and
 * tvSpinner.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout spinner_item_initial.xml
 */
public final class SpinnerItemInitialBinding implements ViewBinding {

    @NonNull
    private final CustomTextView rootView;

    @NonNull
    public final CustomTextView tvSpinner;

    private SpinnerItemInitialBinding(@NonNull CustomTextView rootView,
            @NonNull CustomTextView tvSpinner) {
        this.rootView = rootView;
        this.tvSpinner = tvSpinner;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemInitialBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience for a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemInitialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_item_initial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemInitialBinding bind(@NonNull View rootView) {
        // A cast of null passes silently, so without this check a null root would yield a holder
        // full of nulls.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // getRoot and tvSpinner hand back this same view, so any change made through one is seen
        // through the other.
        CustomTextView tvSpinner = (CustomTextView) rootView;
        return new SpinnerItemInitialBinding((CustomTextView) rootView, tvSpinner);
    }
}
