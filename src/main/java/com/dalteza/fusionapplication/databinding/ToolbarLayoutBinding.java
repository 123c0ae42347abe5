/*
 * Gives typed access to a toolbar layout whose root is an AppCompat Toolbar holding a back button,
 * two images, a menu icon and label, a badge and a title. The inflate overloads inflate the
 * toolbar detached, add it to a parent on request, and pass it to bind. bind looks up seven
 * children by ID in a set order and stops at the first absent one, throwing with its resource
 * name. The toolbar field is not looked up: it is the root cast to Toolbar, so toolbar and getRoot
 * give the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout toolbar_layout.xml
 */
public final class ToolbarLayoutBinding implements ViewBinding {

    /**
     * Same object as the public toolbar field; both come from the view passed to bind.
     */
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivToolbar;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final CustomTextView menuText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextView tvBadge;

    @NonNull
    public final CustomTextView tvToolBarTitle;

    private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull ImageButton btnBack,
            @NonNull ImageView ivLogo, @NonNull ImageView ivToolbar, @NonNull ImageView menuIcon,
            @NonNull CustomTextView menuText, @NonNull Toolbar toolbar,
            @NonNull CustomTextView tvBadge, @NonNull CustomTextView tvToolBarTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivLogo = ivLogo;
        this.ivToolbar = ivToolbar;
        this.menuIcon = menuIcon;
        this.menuText = menuText;
        this.toolbar = toolbar;
        this.tvBadge = tvBadge;
        this.tvToolBarTitle = tvToolBarTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; the add below runs
        // only when attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // id tracks the current lookup so a break leaves it naming the absent view.
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.ivToolbar;
            ImageView ivToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbar == null) {
                break missingId;
            }
            id = R.id.menu_icon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }
            id = R.id.menu_text;
            CustomTextView menuText = ViewBindings.findChildViewById(rootView, id);
            if (menuText == null) {
                break missingId;
            }
            // Taken from the root without a lookup, so it cannot reach the missing-ID path; a
            // non-Toolbar root fails here with ClassCastException before the badge is sought.
            Toolbar toolbar = (Toolbar) rootView;

            // Checked only after the root cast succeeded, so the badge and title lookups run
            // against a confirmed Toolbar.
            id = R.id.tvBadge;
            CustomTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }
            id = R.id.tvToolBarTitle;
            CustomTextView tvToolBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolBarTitle == null) {
                break missingId;
            }
            // The root is cast again here; it is the same object already held in toolbar.
            return new ToolbarLayoutBinding((Toolbar) rootView, btnBack, ivLogo, ivToolbar,
                    menuIcon, menuText, toolbar, tvBadge, tvToolBarTitle);
        }
        // Example: with menu_text absent, id is R.id.menu_text here, and neither the toolbar cast
        // nor the badge and title lookups ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
