/*
 * Saves and restores the booking form's selections and its generated time options when view state
 * is saved, wrapping the parent view's own state. SharedSpaceBookingFormViewModel.writeToParcel
 * fills it through the package-private constructor. writeToParcel then writes the fields in a
 * fixed order, and CREATOR reads them back in that same order through the private Parcel
 * constructor. A field added to one side must be written and read at the same position in both
 * methods, or every later value is read from the wrong offset.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.dalteza.fusionapplication.data.Timer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingFormSavedState extends View.BaseSavedState {
  final Date selectedDate;
  final int selectedStartTimePosition;
  final int selectedDurationPosition;
  final List<Timer> startTimerList;
  final List<Timer> durationTimerList;
  final Timer availabilityStartTime;
  final Timer availabilityDuration;
  final int numberOfAttendees;

   BookingFormSavedState(Parcelable parcelable,
                        Date selectedDate,
                        int selectedStartTimePosition,
                        int selectedDurationPosition,
                        List<Timer> startTimerList,
                        List<Timer> durationTimerList,
                        Timer availabilityStartTime,
                        Timer availabilityDuration,
                        int numberOfAttendees) {
    super(parcelable);
    this.selectedDate = selectedDate;
    this.selectedStartTimePosition = selectedStartTimePosition;
    this.selectedDurationPosition = selectedDurationPosition;
    this.startTimerList = startTimerList;
    this.durationTimerList = durationTimerList;
    this.availabilityStartTime = availabilityStartTime;
    this.availabilityDuration = availabilityDuration;
    this.numberOfAttendees = numberOfAttendees;
  }

  /**
   * Must mirror writeToParcel exactly: the parent state first, then the date, both positions, both
   * lists, both availability timers and the attendee count.
   */
  private BookingFormSavedState(Parcel in, ClassLoader loader) {
    super(in);
    // The loader is whatever CREATOR received, and it is null when the one-argument
    // createFromParcel is used.
    this.selectedDate = (Date) in.readValue(loader);
    this.selectedStartTimePosition = in.readInt();
    this.selectedDurationPosition = in.readInt();
    // Each list is created here before readList fills it in place, so after a restore the field is
    // never null.
    this.startTimerList = new ArrayList<>();
    in.readList(this.startTimerList, Timer.class.getClassLoader());
    this.durationTimerList = new ArrayList<>();
    in.readList(this.durationTimerList, Timer.class.getClassLoader());
    // The availability timers are read with the caller's loader, unlike the lists, which use
    // Timer's own class loader.
    this.availabilityStartTime = (Timer) in.readValue(loader);
    this.availabilityDuration = (Timer) in.readValue(loader);
    this.numberOfAttendees = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parent state goes first because the reading constructor consumes it with super(in)
    // before any form field.
    super.writeToParcel(dest, flags);
    dest.writeValue(selectedDate);
    dest.writeInt(selectedStartTimePosition);
    dest.writeInt(selectedDurationPosition);
    dest.writeList(startTimerList);
    dest.writeList(durationTimerList);
    dest.writeValue(availabilityStartTime);
    dest.writeValue(availabilityDuration);
    dest.writeInt(numberOfAttendees);
  }

  // Required field that makes Parcelables from a Parcel
  public static final ClassLoaderCreator<BookingFormSavedState> CREATOR =
      new ClassLoaderCreator<BookingFormSavedState>() {
        @Override
        public BookingFormSavedState createFromParcel(Parcel in, ClassLoader loader) {
          return new BookingFormSavedState(in, loader);
        }

        @Override
        public BookingFormSavedState createFromParcel(Parcel source) {
          // Delegates with a null loader, so the readValue calls in the constructor get null.
          return createFromParcel(source, null);
        }

        @Override
        public BookingFormSavedState[] newArray(int size) {
          return new BookingFormSavedState[size];
        }
      };
}
