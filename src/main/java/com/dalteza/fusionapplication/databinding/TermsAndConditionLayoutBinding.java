/*
 * Pairs the terms checkbox with its text label under a LinearLayout root. The inflate overloads
 * inflate the layout detached, attach it to the parent only when asked, and pass the root to bind.
 * bind finds the checkbox and then the label by ID, throwing with the resource name of the first
 * one missing. It casts the root to LinearLayout before building the holder.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout terms_and_condition_layout.xml
 */
public final class TermsAndConditionLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomCheckBox cbTerms;

    @NonNull
    public final CustomTextView tvTerms;

    private TermsAndConditionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull CustomCheckBox cbTerms, @NonNull CustomTextView tvTerms) {
        this.rootView = rootView;
        this.cbTerms = cbTerms;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermsAndConditionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsAndConditionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it; the add happens just below.
        View root = inflater.inflate(R.layout.terms_and_condition_layout, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TermsAndConditionLayoutBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // The checkbox is checked first, so when both views are absent the error names
            // cb_terms.
            id = R.id.cb_terms;
            CustomCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
            if (cbTerms == null) {
                break missingId;
            }
            id = R.id.tv_terms;
            CustomTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails here with ClassCastException even when both
            // children were found.
            return new TermsAndConditionLayoutBinding((LinearLayout) rootView, cbTerms, tvTerms);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
