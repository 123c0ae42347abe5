/*
 * Keeps office hours as separate hour and minute fields and working days as a list. Paired
 * accessors convert these to single ints: minutes since midnight for the times, and the
 * KSUserPreferenceUtil value for the days. Those setters overwrite the split fields, so one form
 * can be loaded and the other read back.
 */
package com.dallanex.kastlesdk.storage.preference;

import java.util.ArrayList;
import java.util.List;

/**
 * The advanced settings saved together: mode of operation, working days and office hours.
 */
public class KSAdvanceSettingModel {
    private int modeOfOperation;
    /**
     * Starts as an empty list, but setWorkingDaysList stores whatever it is passed, null included,
     * by reference.
     */
    private List<Integer> workingDaysList = new ArrayList<>();
    private int officeStartHours;
    private int officeStartMinutes;
    private int officeEndHours;
    private int officeEndMinutes;

    public int getModeOfOperation() {
        return modeOfOperation;
    }

    public void setModeOfOperation(int modeOfOperation) {
        this.modeOfOperation = modeOfOperation;
    }

    public List<Integer> getWorkingDaysList() {
        return workingDaysList;
    }

    public void setWorkingDaysList(List<Integer> workingDaysList) {
        this.workingDaysList = workingDaysList;
    }

    public int getOfficeStartHours() {
        return officeStartHours;
    }

    public void setOfficeStartHours(int officeStartHours) {
        this.officeStartHours = officeStartHours;
    }

    public int getOfficeStartMinutes() {
        return officeStartMinutes;
    }

    public void setOfficeStartMinutes(int officeStartMinutes) {
        this.officeStartMinutes = officeStartMinutes;
    }

    public int getOfficeEndHours() {
        return officeEndHours;
    }

    public void setOfficeEndHours(int officeEndHours) {
        this.officeEndHours = officeEndHours;
    }

    public int getOfficeEndMinutes() {
        return officeEndMinutes;
    }

    public void setOfficeEndMinutes(int officeEndMinutes) {
        this.officeEndMinutes = officeEndMinutes;
    }

    /** The working days as a bit mask. */
    public int getWorkingDays() {
        return KSUserPreferenceUtil.getWorkingDaysValue(workingDaysList);
    }

    /** Start of the office day in minutes. */
    public int getOfficeStartTime() {
        // Example: 8:30 gives 8 * 60 + 30 = 510. Nothing checks the ranges, so 25 hours or 90
        // minutes still yield a number.
        return officeStartHours * 60 + officeStartMinutes;
    }

    /** End of the office day in minutes. */
    public int getOfficeEndTime() {
        return officeEndHours * 60 + officeEndMinutes;
    }

    public void setWorkingDays(int workingDays) {
        // Replaces the list with the one KSUserPreferenceUtil builds from the int value.
        workingDaysList = KSUserPreferenceUtil.getWorkingDaysList(workingDays);
    }

    public void setOfficeStartTime(int officeStartTime) {
        // Integer division splits the value back: 510 gives 510 / 60 = 8 hours and 510 % 60 = 30
        // minutes. A negative value gives negative parts, because Java's % keeps the sign.
        officeStartHours = officeStartTime / 60;
        officeStartMinutes = officeStartTime % 60;
    }

    public void setOfficeEndTime(int officeEndTime) {
        officeEndHours = officeEndTime / 60;
        officeEndMinutes = officeEndTime % 60;
    }
}
