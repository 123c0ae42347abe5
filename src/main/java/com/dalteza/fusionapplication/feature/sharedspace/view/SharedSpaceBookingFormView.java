/*
 * A vertical form with date, start hour, duration and attendee fields that acts as the display for
 * a SharedSpaceBookingFormViewModel. Clicks and selections in the fields go to the view model,
 * which calls back through the Display methods to show the date, fill option lists and report
 * errors. The hour and duration fields stay disabled until their options arrive. Hosts call load
 * to set limits and the fragment manager, can prefill with fillForm and check input with
 * validateData. Form state survives recreation through the view model's parcel methods.
 */
package com.dalteza.fusionapplication.feature.sharedspace.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.feature.sharedspace.model.BookingFormSavedState;
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel;
import com.dalteza.fusionapplication.feature.sharedspace.model.SharedSpaceBookingFormViewModel;
import com.dalteza.fusionapplication.feature.sharedspace.model.SpaceBookingFormData;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.List;

/**
 * This class represents a booking form that will show selected date, time, duration
 * along with number of attendees
 */

public class SharedSpaceBookingFormView extends LinearLayout implements
        SharedSpaceBookingFormViewModel.Display {

    /**
     * Created in init with this view as its display; it also carries the form state saved and
     * restored with the view.
     */
    private SharedSpaceBookingFormViewModel viewModel;

    private DateFormFieldView dateSelector;
    private SelectionFormFieldView startHourSelector;
    private SelectionFormFieldView durationSelector;
    private NumericFormFieldView attendeeSelector;
    /**
     * Optional; while it is null, calendar requests from the view model are dropped.
     */
    private CallBackListener callBackListener;

    public SharedSpaceBookingFormView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SharedSpaceBookingFormView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Parcelable state) {

        // A null state casts fine and simply skips the restore below.
        BookingFormSavedState savedState = (BookingFormSavedState) state;
        super.onRestoreInstanceState(state);

        if (viewModel != null && savedState != null) {
            viewModel.readFromParcel(savedState);

            SpaceBookingFormData bookingFormData = viewModel.getFormData();

            // init disables the hour and duration fields, so once restored form data exists they
            // are re-enabled to keep the restored choices editable.
            if (bookingFormData != null) {
                startHourSelector.setEnableInput(true);
                durationSelector.setEnableInput(true);
            }
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();

        // If either is missing, null is returned and even the superclass state is dropped;
        // otherwise the view model's writeToParcel wraps the superclass state, and
        // onRestoreInstanceState reads it back as a BookingFormSavedState.
        if (parcelable != null && viewModel != null) {
            return viewModel.writeToParcel(parcelable);
        }

        return null;
    }

    private void init(Context context) {

        Resources res = getResources();

        setOrientation(LinearLayout.VERTICAL);

        // Inflating into this view must come before the findViewById calls below, which look up
        // the field views inside this layout.
        inflate(context, R.layout.space_booking_form_layout, this);

        CbreConfig config = Utility.getCbreConfig(context);

        // Date formats come from the building data in the app config, and the view model gets this
        // view as the Display it calls back.
        viewModel = new SharedSpaceBookingFormViewModel(this, config.getBuildingData().getDateFormats());

        dateSelector = findViewById(R.id.select_date_view);
        dateSelector.setFieldId("date");
        dateSelector.setLabel(res.getString(R.string.spaces_booking_date));
        dateSelector.setMandatory(true);
        dateSelector.setOnClickListener(view -> {
            viewModel.onDateClick();
        });

        startHourSelector = findViewById(R.id.select_time_view);
        startHourSelector.setLabel(res.getString(R.string.spaces_booking_time));
        startHourSelector.setFieldId("hour");
        // Disabled until setTimeOptions supplies hour choices; the duration field below waits for
        // setDurationOptions in the same way.
        startHourSelector.setEnableInput(false);
        startHourSelector.setMandatory(true);
        startHourSelector.setHideQuantityAndPriceControls(true);
        startHourSelector.setListener(hour -> {
            viewModel.onStartHourSelected(hour);
        });

        durationSelector = findViewById(R.id.select_duration_view);
        durationSelector.setFieldId("duration");
        durationSelector.setEnableInput(false);
        durationSelector.setLabel(res.getString(R.string.spaces_booking_duration));
        durationSelector.setMandatory(true);
        durationSelector.setHideQuantityAndPriceControls(true);
        durationSelector.setListener(duration -> {
            viewModel.onDurationSelected(duration);
        });

        attendeeSelector = findViewById(R.id.select_attendees_view);
        attendeeSelector.setLabel(res.getString(R.string.spaces_attendees));
        attendeeSelector.setFieldId("attendees");
        attendeeSelector.setMandatory(true);
    }

    /**
     * Passes the date window and duration limit to the view model, gives both selection fields the
     * fragment manager they use, and sets the attendee maximum that validateData checks against.
     */
    public void load(
            int maxAttendeeLimit,
            int startDateFromNow,
            int endDateFromNow,
            int maxNumberOfDuration,
            @NonNull FragmentManager fragmentManager) {

        if (viewModel != null) {
            viewModel.load(startDateFromNow, endDateFromNow, maxNumberOfDuration);
        }

        startHourSelector.setFragmentManager(fragmentManager);
        durationSelector.setFragmentManager(fragmentManager);

        attendeeSelector.setMax(maxAttendeeLimit);
    }

    public void fillForm(@Nullable FormInputModel formInputModel) {
        if (viewModel != null) {
            viewModel.fillForm(formInputModel);
        }
    }

    @Nullable
    public SpaceBookingFormData getFormData() {
        return viewModel != null ? viewModel.getFormData() : null;
    }

    @Override
    public void showSelectedDate(@NonNull String date) {
        if (dateSelector != null) {
            dateSelector.setValue(new FormFieldValue.StringValue(date));
        }
    }

    @Override
    public void showCalendarPicker() {

        // Calendar clicks are forwarded to the host, which is expected to show the picker.
        if (callBackListener != null) {
            callBackListener.onCalendarClicked();
        }
    }

    @Override
    public void showError(@StringRes int errorId) {
        String errorMessage = getResources().getString(errorId);
        Utility.showSnackbar(this, errorMessage);
    }

    @Override
    public void setTimeOptions(@NonNull List<QuantityPriceOption> timeOptions) {
        // The view model calls this once hour choices exist, and it is what turns on the field
        // that init disabled.
        startHourSelector.setOptions(timeOptions);
        startHourSelector.setEnableInput(true);
    }

    @Override
    public void setDurationOptions(@NonNull List<QuantityPriceOption> durationOptions) {
        durationSelector.setOptions(durationOptions);
        durationSelector.setEnableInput(true);
    }

    @Override
    public void setNumAttendees(int numAttendees) {
        attendeeSelector.setText(String.valueOf(numAttendees));
    }

    public void setCallBackListener(@Nullable CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Checks if user has entered valid data/not. In case of error shows the error message
     *
     * @return whether the data is valid, and the first view with an error
     */
    public Pair<Boolean, View> validateData() {

        // Every field is checked even after a failure so all errors show at once, while errorView
        // keeps only the first failing field in form order; for example, with a missing hour and a
        // bad attendee count it is the hour field.
        boolean isValid = true;

        View errorView = null;

        if (dateSelector.shouldShowError()) {
            dateSelector.showError(null);
            errorView = dateSelector;
            isValid = false;
        }

        if (startHourSelector.shouldShowError()) {

            // A disabled hour field gets no error message but still makes the form invalid; the
            // duration field below works the same way.
            if (startHourSelector.getEnableInput()) {
                startHourSelector.showError(null);
            }

            if (errorView == null) {
                errorView = startHourSelector;
            }

            isValid = false;
        }

        if (durationSelector.shouldShowError()) {

            if (durationSelector.getEnableInput()) {
                durationSelector.showError(null);
            }

            if (errorView == null) {
                errorView = durationSelector;
            }

            isValid = false;
        }


        if (attendeeSelector.shouldShowError()) {
            attendeeSelector.showError(null);

            if (errorView == null) {
                errorView = attendeeSelector;
            }

            isValid = false;
        }


        // Range check on the entered number: with a maximum of 10, an entry of 0 shows the minimum
        // message and fails, 12 fails without a message from this block, and 4 passes.
        if (attendeeSelector.getValue() instanceof FormFieldValue.NumberValue) {

            int numberOfAttendees = ((FormFieldValue.NumberValue) attendeeSelector.getValue()).getData();

            if (numberOfAttendees < 1 || numberOfAttendees > attendeeSelector.getMax()) {

                if (numberOfAttendees < 1) {
                    attendeeSelector.showError(getResources().getString(R.string.spaces_minimum_attendees));
                }

                if (errorView == null) {
                    errorView = attendeeSelector;
                }

                isValid = false;
            }

            // The count is sent to the view model whether or not it is in range.
            viewModel.onNumberOfAttendeesEntered(numberOfAttendees);
        }

        // For a fully valid form the pair is true with a null view.
        return new Pair<>(isValid, errorView);
    }

    /**
     * Implemented by the host so it can react when the view model asks for the calendar picker
     * after a date-field click.
     */
    public interface CallBackListener {
        void onCalendarClicked();
    }
}
