/*
 * Collects the four booking form fields (attendee count, date, duration and time) into one holder.
 * inflate places the layout's views into the given parent and binds against that parent, so the
 * parent becomes the root. bind checks the fields in a fixed order (attendees, date, duration,
 * time) and stops at the first one absent, throwing with that field's resource name. The holder is
 * built only when all four are found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

/**
 * A view binding class for binding the layout space_booking_form_layout.xml
 */
public final class SpaceBookingFormLayoutBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final NumericFormFieldView selectAttendeesView;

    @NonNull
    public final DateFormFieldView selectDateView;

    @NonNull
    public final SelectionFormFieldView selectDurationView;

    @NonNull
    public final SelectionFormFieldView selectTimeView;

    private SpaceBookingFormLayoutBinding(@NonNull View rootView,
            @NonNull NumericFormFieldView selectAttendeesView,
            @NonNull DateFormFieldView selectDateView,
            @NonNull SelectionFormFieldView selectDurationView,
            @NonNull SelectionFormFieldView selectTimeView) {
        this.rootView = rootView;
        this.selectAttendeesView = selectAttendeesView;
        this.selectDateView = selectDateView;
        this.selectDurationView = selectDurationView;
        this.selectTimeView = selectTimeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceBookingFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Caught explicitly despite the annotation, so a null parent fails with a named exception
        // before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views into parent; the returned view is not used because binding
        // runs against parent.
        inflater.inflate(R.layout.space_booking_form_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static SpaceBookingFormLayoutBinding bind(@NonNull View rootView) {

        // Holds whichever ID is being looked up, so after a break it names the absent view.
        int id;
        missingId:
        {
            id = R.id.select_attendees_view;
            NumericFormFieldView selectAttendeesView = ViewBindings.findChildViewById(rootView, id);
            if (selectAttendeesView == null) {
                break missingId;
            }
            id = R.id.select_date_view;
            DateFormFieldView selectDateView = ViewBindings.findChildViewById(rootView, id);
            if (selectDateView == null) {
                break missingId;
            }
            id = R.id.select_duration_view;
            // Duration and time share the SelectionFormFieldView type and are told apart only by
            // their IDs.
            SelectionFormFieldView selectDurationView = ViewBindings.findChildViewById(rootView, id);
            if (selectDurationView == null) {
                break missingId;
            }
            id = R.id.select_time_view;
            SelectionFormFieldView selectTimeView = ViewBindings.findChildViewById(rootView, id);
            if (selectTimeView == null) {
                break missingId;
            }
            return new SpaceBookingFormLayoutBinding(rootView, selectAttendeesView, selectDateView,
                    selectDurationView, selectTimeView);
        }
        // Example: if the date field is absent, id still equals R.id.select_date_view here and the
        // message names it; the duration and time lookups never ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
