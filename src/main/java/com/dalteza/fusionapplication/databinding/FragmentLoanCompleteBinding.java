/*
 * Binds the loan-complete confirmation layout to typed references. inflate builds the tree from
 * R.layout.fragment_loan_complete and passes it to bind, which finds six required children by id:
 * the toolbar, the confirmation image and subtitle, two buttons and a scroll view. The binding is
 * built only when every lookup succeeds. Otherwise bind throws a NullPointerException naming the
 * first missing id, so a returned instance never holds a null view, and getRoot gives the
 * LinearLayout that contains them.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * The constructor is private and every field is final, so instances come only from bind and their
 * references never change.
 */
public final class FragmentLoanCompleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CbreToolbar cbreToolbarView;

    @NonNull
    public final ImageView confirmationImage;

    @NonNull
    public final CustomTextView confirmationSubtitle;

    @NonNull
    public final CustomMaterialButton ctaBtn;

    @NonNull
    public final CustomMaterialButton dismissBtn;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Stores the references unchecked; bind has already confirmed each one is non-null.
     */
    private FragmentLoanCompleteBinding(@NonNull LinearLayout rootView,
            @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView confirmationImage,
            @NonNull CustomTextView confirmationSubtitle, @NonNull CustomMaterialButton ctaBtn,
            @NonNull CustomMaterialButton dismissBtn, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.cbreToolbarView = cbreToolbarView;
        this.confirmationImage = confirmationImage;
        this.confirmationSubtitle = confirmationSubtitle;
        this.ctaBtn = ctaBtn;
        this.dismissBtn = dismissBtn;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoanCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoanCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; the parent only shapes its
        // layout parameters, and attachment, if asked for, happens on the next lines and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_loan_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoanCompleteBinding bind(@NonNull View rootView) {
        // On a missing child, leave the block with its id still held in "id".
        int id;
        // Lookups run in a fixed order, so when several views are missing only the first, starting
        // with the toolbar, is named.
        missingId: {
            id = R.id.cbre_toolbar_view;
            CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (cbreToolbarView == null) {
                break missingId;
            }

            id = R.id.confirmationImage;
            ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmationImage == null) {
                break missingId;
            }

            id = R.id.confirmationSubtitle;
            CustomTextView confirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (confirmationSubtitle == null) {
                break missingId;
            }

            id = R.id.ctaBtn;
            CustomMaterialButton ctaBtn = ViewBindings.findChildViewById(rootView, id);
            if (ctaBtn == null) {
                break missingId;
            }

            id = R.id.dismissBtn;
            CustomMaterialButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
            if (dismissBtn == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after all six children are found, so a root of
            // another class fails here with a ClassCastException.
            return new FragmentLoanCompleteBinding((LinearLayout) rootView, cbreToolbarView,
                    confirmationImage, confirmationSubtitle, ctaBtn, dismissBtn, scrollView);
        }
        // getResourceName turns the id that was last assigned into its package:type/name form; a
        // layout without dismissBtn gives a message ending in ":id/dismissBtn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
