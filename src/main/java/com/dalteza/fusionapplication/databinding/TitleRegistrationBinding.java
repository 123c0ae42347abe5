/*
 * Exposes the registration title text view from a layout that is inflated straight into a caller's
 * container. inflate adds the layout's views to the required parent and binds against that parent,
 * so getRoot returns the container itself. bind looks up the single title view and throws naming
 * its ID when it is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout title_registration.xml
 */
public final class TitleRegistrationBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final CustomTextView registrationTitle;

    private TitleRegistrationBinding(@NonNull View rootView,
            @NonNull CustomTextView registrationTitle) {
        this.rootView = rootView;
        this.registrationTitle = registrationTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit null check so a null container fails with a named exception before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching inflate: the container gains the views, and the return value is not needed
        // since bind takes the parent.
        inflater.inflate(R.layout.title_registration, parent);
        return bind(parent);
    }

    @NonNull
    public static TitleRegistrationBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.registrationTitle;
            CustomTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationTitle == null) {
                break missingId;
            }
            return new TitleRegistrationBinding(rootView, registrationTitle);
        }
        // Only one lookup exists, so reaching here means registrationTitle was not found under the
        // container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
