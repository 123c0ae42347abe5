/*
 * Binds a layout whose root is a FrameLayout and which exposes no child views, so the binding
 * holds only that root. inflate builds the tree from R.layout.fragment_mobile_access_check_user
 * and bind wraps it after a null check.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class FragmentMobileAccessCheckUserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentMobileAccessCheckUserBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMobileAccessCheckUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMobileAccessCheckUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; when attachToParent is true, addView
        // below does it and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mobile_access_check_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMobileAccessCheckUserBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Nothing inside the frame is looked up or checked; a root that is not a FrameLayout fails
        // here with a ClassCastException.
        return new FragmentMobileAccessCheckUserBinding((FrameLayout) rootView);
    }
}
