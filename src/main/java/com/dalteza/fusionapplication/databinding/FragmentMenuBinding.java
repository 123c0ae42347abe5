/*
 * Binds the menu layout, whose root view is itself the CustomRecyclerView, so bind has no children
 * to look up. It only checks for null and casts, and both getRoot and gridMenuList hand back that
 * same recycler.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentMenuBinding implements ViewBinding {
    @NonNull
    private final CustomRecyclerView rootView;

    @NonNull
    public final CustomRecyclerView gridMenuList;

    private FragmentMenuBinding(@NonNull CustomRecyclerView rootView,
            @NonNull CustomRecyclerView gridMenuList) {
        this.rootView = rootView;
        this.gridMenuList = gridMenuList;
    }

    @Override
    @NonNull
    public CustomRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only guard, so a null root
        // gives a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // gridMenuList is the root itself, so both fields refer to one object; a root of another
        // class fails at this cast with a ClassCastException.
        CustomRecyclerView gridMenuList = (CustomRecyclerView) rootView;
        return new FragmentMenuBinding((CustomRecyclerView) rootView, gridMenuList);
    }
}
