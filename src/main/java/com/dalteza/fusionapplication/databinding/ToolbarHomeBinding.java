/*
 * Holds the home toolbar's building label, left logo and profile image beneath a ConstraintLayout
 * root. The inflate overloads create the root detached, optionally add it to a parent, and pass it
 * to bind. bind searches the root's descendants for each of the three views in order, throwing
 * with the first missing one's resource name, then casts the root and builds the holder.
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
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ProfileImageView;

/**
 * A view binding class for binding the layout toolbar_home.xml
 */
public final class ToolbarHomeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView buildingLabel;

    @NonNull
    public final ImageView leftLogo;

    @NonNull
    public final ProfileImageView profileImage;

    private ToolbarHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView buildingLabel, @NonNull ImageView leftLogo,
            @NonNull ProfileImageView profileImage) {
        this.rootView = rootView;
        this.buildingLabel = buildingLabel;
        this.leftLogo = leftLogo;
        this.profileImage = profileImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent layout params and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only shapes layout params; the attach below is
        // explicit and needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarHomeBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // Lookup order is label, logo, profile image; it decides which ID an error names when
            // several are absent.
            id = R.id.buildingLabel;
            CustomTextView buildingLabel = ViewBindings.findChildViewById(rootView, id);
            if (buildingLabel == null) {
                break missingId;
            }
            id = R.id.leftLogo;
            ImageView leftLogo = ViewBindings.findChildViewById(rootView, id);
            if (leftLogo == null) {
                break missingId;
            }
            id = R.id.profileImage;
            // The return type is inferred from this declaration, so a view with this ID of another
            // type fails with ClassCastException rather than the missing-ID error.
            ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout, after all three
            // children have been found.
            return new ToolbarHomeBinding((ConstraintLayout) rootView, buildingLabel, leftLogo,
                    profileImage);
        }
        // The resource name of whichever ID failed becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
