/*
 * Builds the booking form's start-time and duration choices from a space's block size, its minimum
 * and maximum booking length and an availability window. It pushes those choices to Display and
 * records what the user picks. The intended order is load, then fillForm (which shows the date and
 * start times), then onStartHourSelected (durations depend on the chosen start),
 * onDurationSelected and getFormData. startTimeOptions and durationOptions hold the Timers behind
 * the option lists sent to Display, so a position from the UI indexes both. Block size, the
 * min/max limits and the filters are not saved in BookingFormSavedState, so load must run again
 * after readFromParcel.
 */
package com.dalteza.fusionapplication.feature.sharedspace.model;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.data.Timer;
import com.dalteza.fusionapplication.data.model.response.DateFormats;
import com.dalteza.fusionapplication.utility.DateTimeExtensions;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedSpaceBookingFormViewModel {

  /**
   * Upper bound for start times; the start list stops before reaching midnight.
   */
  private static final int A_DAY_IN_MINUTES = 24 * 60;

  public interface Display {

    void showSelectedDate(@NonNull String date);

    void showError(@StringRes int msgResId);

    void setTimeOptions(@NonNull List<QuantityPriceOption> timeOptions);

    void setDurationOptions(@NonNull List<QuantityPriceOption> durationOptions);

    void showCalendarPicker();

    void setNumAttendees(int numAttendees);
  }

  @NonNull
  private final Display display;
  @Nullable
  private final DateFormats dateFormats;

  private int blockInMinutes;

  private int minBookingDuration;

  private int maxBookingDuration;

  @Nullable
  private Date selectedDate;

  private int selectedStartTimePosition;

  private int selectedDurationPosition;

  private int numberOfAttendees;

  @Nullable
  private Timer availabilityStartTime;

  @Nullable
  private Timer availabilityDuration;

  /**
   * Preferred start and duration from fillForm, used only to mark the default option. Each is
   * cleared after one list build, so later rebuilds fall back to other defaults.
   */
  @Nullable
  private Timer filteredStartTime;

  @Nullable
  private Timer filteredDuration;

  @Nullable
  private List<Timer> startTimeOptions;

  @Nullable
  private List<Timer> durationOptions;

  public SharedSpaceBookingFormViewModel(@NonNull Display display,
                                         @Nullable DateFormats dateFormats) {
    this.display = display;
    this.dateFormats = dateFormats;
  }

  /**
   * The lists are handed over as references, not copied into new lists here.
   */
  @NonNull
  public BookingFormSavedState writeToParcel(@NonNull Parcelable parcelable) {
    return new BookingFormSavedState(
        parcelable,
        this.selectedDate,
        this.selectedStartTimePosition,
        this.selectedDurationPosition,
        this.startTimeOptions,
        this.durationOptions,
        this.availabilityStartTime,
        this.availabilityDuration,
        this.numberOfAttendees);
  }

  /**
   * Restores the fields only; nothing is re-sent to Display, and the filters stay unset.
   */
  public void readFromParcel(@NonNull BookingFormSavedState savedState) {

    this.selectedDate = savedState.selectedDate;
    this.selectedStartTimePosition = savedState.selectedStartTimePosition;
    this.selectedDurationPosition = savedState.selectedDurationPosition;
    this.startTimeOptions = savedState.startTimerList;
    this.durationOptions = savedState.durationTimerList;
    this.availabilityStartTime = savedState.availabilityStartTime;
    this.availabilityDuration = savedState.availabilityDuration;
    this.numberOfAttendees = savedState.numberOfAttendees;
  }

  public void load(int blockInMinutes, int minBookingDuration, int maxBookingDuration) {
    this.blockInMinutes = blockInMinutes;
    this.minBookingDuration = minBookingDuration;
    this.maxBookingDuration = maxBookingDuration;
  }

  /**
   * A null input leaves all state untouched. The attendee count is replaced only when it is
   * positive, so 0 keeps the current value.
   */
  public void fillForm(@Nullable FormInputModel fillForm) {
    if (fillForm == null) return;

    this.selectedDate = fillForm.selectedDate;
    this.availabilityStartTime = fillForm.availabilityStartTime;
    this.availabilityDuration = fillForm.availabilityDuration;
    this.filteredStartTime = fillForm.filteredStartTime;
    this.filteredDuration = fillForm.filteredDuration;
    if (fillForm.numAttendees > 0) {
      this.numberOfAttendees = fillForm.numAttendees;
      this.display.setNumAttendees(fillForm.numAttendees);
    }

    onCalendarSelected(this.selectedDate);
  }

  /**
   * @return SpaceBookingFormData or null if no availability can be found
   */
  @Nullable
  public SpaceBookingFormData getFormData() {
    // Both selected positions must be within their lists; they start at 0, which is the first
    // option.
    if (!JavaUtil.isValidList(startTimeOptions)
        || !JavaUtil.isValidList(durationOptions)
        || this.selectedDate == null) {
      return null;
    }

    Timer startTime = startTimeOptions.get(this.selectedStartTimePosition);
    return new SpaceBookingFormData(
        this.durationOptions.get(this.selectedDurationPosition).toMinutes(),
        this.numberOfAttendees,
        startTime.setDisplayMode(Timer.DisplayMode.VERBOSE).toString(),
        DateTimeExtensions.toYearMonthDayData(this.selectedDate));
  }

  public void onDateClick() {
    display.showCalendarPicker();
  }

  private void onCalendarSelected(Date date) {
    display.showSelectedDate(DateTimeExtensions.toYearMonthDayDisplay(date));
    List<QuantityPriceOption> startTimeList = createStartTimeList();
    if (JavaUtil.isValidList(startTimeList)) {
      display.setTimeOptions(startTimeList);
    } else {
      display.showError(R.string.space_not_available_error);
    }
  }

  @Nullable
  private List<QuantityPriceOption> createStartTimeList() {

    // Without an availability window this returns null, which onCalendarSelected reports as
    // space_not_available_error.
    if (this.availabilityStartTime == null || this.availabilityDuration == null) {
      return null;
    }

    // The window end is the start plus the duration in minutes, for example 540 + 480 = 1020,
    // which is 17:00.
    int availabilityEndValue =
        this.availabilityStartTime.toMinutes() + this.availabilityDuration.toMinutes();

    Timer availabilityEndTime = new Timer(availabilityEndValue);
    return createStartTimeListFromSpaceAvailability(this.availabilityStartTime, availabilityEndTime);
  }

  private List<QuantityPriceOption> createStartTimeListFromSpaceAvailability(Timer startTime,
                                                                             Timer availabilityEndTime) {
    List<QuantityPriceOption> startTimeList = new ArrayList<>();
    this.startTimeOptions = new ArrayList<>();
    // The end is pulled back by the larger of the block size and the minimum booking, so the last
    // start still fits the shortest booking. It is then aligned to the block grid counted from the
    // start. For a 540–1020 window with block 45 and min 60: 1020 - 60 = 960, and 420 % 45 = 15
    // gives 945, so the starts run 540, 585 … 945. blockInMinutes must be non-zero because it is
    // the divisor.
    availabilityEndTime =
        availabilityEndTime.timerMinusOffset(Math.max(this.blockInMinutes, this.minBookingDuration));
    Timer validEndTime =
        availabilityEndTime.timerMinusOffset(availabilityEndTime.diffInMinute(startTime) % this.blockInMinutes);
    while (startTime.compareTo(validEndTime) <= 0) {
      // With a filter, the first start at or after it is marked as default; without one, the first
      // entry is marked.
      boolean isDefault = this.filteredStartTime != null
          ? getIsDefault(startTime, this.filteredStartTime, this.blockInMinutes, this.startTimeOptions)
          : startTimeList.isEmpty();

      startTime.setDisplayMode(DateTimeExtensions.getTimeDisplayMode(this.dateFormats));

      startTimeList.add(new QuantityPriceOption(startTime.toString(), isDefault));
      this.startTimeOptions.add(startTime);
      // The loop ends once the next start would reach 1440, so with block 30 the last possible
      // start is 23:30.
      if (startTime.toMinutes() + this.blockInMinutes >= A_DAY_IN_MINUTES) {
        // If the next startTime reaches 24:00, finish loop
        break;
      }
      startTime = startTime.timerPlusOffset(this.blockInMinutes);
    }
    this.filteredStartTime = null;
    return startTimeList;
  }

  /**
   * Steps from one block up to getMaxDurationInMinutes in block steps and keeps only values inside
   * [min, max], where a max of 0 means no cap. With block 30, min 60 and cap 120, the 30 is
   * skipped and 60, 90 and 120 are kept. The default is judged before the range check, against the
   * durations kept so far.
   */
  private void createDurationList() {
    List<QuantityPriceOption> durationList = new ArrayList<>();
    this.durationOptions = new ArrayList<>();
    int durationInMinutes = this.blockInMinutes;
    while (getMaxDurationInMinutes() >= durationInMinutes) {
      Timer durationInTimer = new Timer(durationInMinutes);
      // Show duration as hours and minutes
      durationInTimer.setDisplayMode(Timer.DisplayMode.HOUR_MINUTE);

      boolean isDefault = this.filteredDuration != null && getIsDefault(durationInTimer,
          this.filteredDuration,
          this.blockInMinutes,
          this.durationOptions);

      if (durationInMinutes >= this.minBookingDuration
          && (this.maxBookingDuration == 0 || durationInMinutes <= this.maxBookingDuration)) {
        durationList.add(new QuantityPriceOption(durationInTimer.toString(), isDefault));

        this.durationOptions.add(durationInTimer);
      }
      durationInMinutes += this.blockInMinutes;
    }
    this.filteredDuration = null;
    // An empty result is not pushed, so Display keeps its earlier durations while durationOptions
    // is now empty.
    if (JavaUtil.isValidList(durationList)) {
      display.setDurationOptions(durationList);
    }
  }

  /**
   * True on an exact match, or when current is the first step past the filter: either nothing has
   * been listed yet, or the previous step is below the filter. With filter 10:10 and step 30,
   * 10:30 qualifies because 10:00 < 10:10. With filter 08:00 and a first start of 09:00, only
   * 09:00 qualifies.
   */
  private boolean getIsDefault(@NonNull Timer current,
                               @NonNull Timer filter,
                               int currentDuration,
                               @NonNull List<Timer> filterOptions) {
    return filter.toMinutes() == current.toMinutes()
        || (current.toMinutes() > filter.toMinutes()
        && (filterOptions.isEmpty() || (current.toMinutes() - currentDuration) < filter.toMinutes()));
  }

  /**
   * Caps a duration by the time left from the chosen start to the window end, and also by
   * maxBookingDuration, or by the window length when that is 0. With a 540–1020 window, a start at
   * 900 and a max of 0, this gives min(120, 480) = 120.
   */
  private int getMaxDurationInMinutes() {
    if (this.availabilityStartTime == null
        || this.availabilityDuration == null
        || this.startTimeOptions == null) {
      return this.maxBookingDuration;
    }

    int availabilityEndValue =
        this.availabilityStartTime.toMinutes() + this.availabilityDuration.toMinutes();
    Timer startTime = this.startTimeOptions.get(this.selectedStartTimePosition);
    // If space doesn't have maximum booking duration:
    //    use the availability duration as the maximum value
    if (this.maxBookingDuration == 0) {
      return Math.min(availabilityEndValue - startTime.toMinutes(),
          this.availabilityDuration.toMinutes());
    }
    return Math.min(availabilityEndValue - startTime.toMinutes(), this.maxBookingDuration);
  }

  /**
   * Must come after the start list is built, since the position indexes startTimeOptions when
   * durations are derived.
   */
  public void onStartHourSelected(int startTimePosition) {
    this.selectedStartTimePosition = startTimePosition;
    createDurationList();
  }

  public void onDurationSelected(int duration) {
    this.selectedDurationPosition = duration;
  }

  public void onNumberOfAttendeesEntered(int numberOfAttendees) {
    this.numberOfAttendees = numberOfAttendees;
  }
}
