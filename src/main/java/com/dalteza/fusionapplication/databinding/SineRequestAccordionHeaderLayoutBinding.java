/*
 * Wraps the accordion header's arrow image and text label so callers reach them through typed
 * fields instead of repeated ID lookups. inflate adds the layout's views straight into a required
 * parent and then hands that parent to bind. bind looks up each child by ID and either builds the
 * holder or throws naming the first absent ID. The root recorded here is the parent passed in, not
 * a newly created view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for binding the layout sine_request_accordion_header_layout.xml
 */
public final class SineRequestAccordionHeaderLayoutBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView headerArrow;

    @NonNull
    public final CustomTextView headerText;

    private SineRequestAccordionHeaderLayoutBinding(@NonNull View rootView,
            @NonNull ImageView headerArrow, @NonNull CustomTextView headerText) {
        this.rootView = rootView;
        this.headerArrow = headerArrow;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SineRequestAccordionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parameter is marked non-null, but a null parent is still caught here so the failure
        // names it instead of surfacing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, which is why bind searches
        // parent and getRoot later returns it.
        inflater.inflate(R.layout.sine_request_accordion_header_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static SineRequestAccordionHeaderLayoutBinding bind(@NonNull View rootView) {

        // id is set just before each lookup, so a break leaves it holding the ID that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.header_arrow;
            ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
            if (headerArrow == null) {
                break missingId;
            }
            id = R.id.header_text;
            CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            return new SineRequestAccordionHeaderLayoutBinding(rootView, headerArrow,
                    headerText);
        }
        // Turns the failed numeric ID into its resource name, in the form package:id/entry, for
        // the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
