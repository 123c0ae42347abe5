/*
 * Wraps a layout whose root is itself a single CustomTextView, so the binding holds no child
 * fields and getRoot returns that text view. Both inflate methods inflate detached and pass the
 * new view to bind, which only checks it for null and casts it.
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

public final class ViewRitualIndicatorBinding implements ViewBinding {
    @NonNull
    private final CustomTextView rootView;

    private ViewRitualIndicatorBinding(@NonNull CustomTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRitualIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view with no parent and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRitualIndicatorBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating detached keeps the returned view equal to the text view itself; attaching is
        // done separately below when requested, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_ritual_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRitualIndicatorBinding bind(@NonNull View rootView) {
        // With no child ids to look up, this null check is the only validation before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with a ClassCastException if the view passed in is not a CustomTextView.
        return new ViewRitualIndicatorBinding((CustomTextView) rootView);
    }
}
