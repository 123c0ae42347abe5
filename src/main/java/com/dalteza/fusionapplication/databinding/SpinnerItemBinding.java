/*
 * Wraps a layout whose root is itself the spinner's text view, so no child lookup is done. Both
 * inflate overloads create that root, optionally add it to a parent, and pass it to bind, which
 * casts it and stores it twice.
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
 * A view binding class for binding the layout spinner_item.xml
 */
public final class SpinnerItemBinding implements ViewBinding {

    @NonNull
    private final CustomTextView rootView;

    @NonNull
    public final CustomTextView tvSpinner;

    private SpinnerItemBinding(@NonNull CustomTextView rootView, @NonNull CustomTextView tvSpinner) {
        this.rootView = rootView;
        this.tvSpinner = tvSpinner;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached variant with no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so any parent only lends layout params; attaching is done below on
        // request.
        View root = inflater.inflate(R.layout.spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed and store null, so this explicit check is bind's only guard
        // against a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvSpinner and the root are the same object; the cast throws ClassCastException if the
        // view is not a CustomTextView.
        CustomTextView tvSpinner = (CustomTextView) rootView;
        return new SpinnerItemBinding((CustomTextView) rootView, tvSpinner);
    }
}
