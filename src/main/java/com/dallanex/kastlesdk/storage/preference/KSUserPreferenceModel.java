package com.dallanex.kastlesdk.storage.preference;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's SDK preferences as the app shows and edits them. Office times are minutes of the day
 * (hours * 60 + minutes) and working days a bit mask (Monday = 1 ... Sunday = 64); the hour,
 * minute and day-list views are kept in step with them.
 */
public class KSUserPreferenceModel {
    private boolean soundEnable;
    private boolean vibrateEnable;
    private int unlockDoorDistance;
    private int modeOfOperation;
    private int enterpriseModeOfOperation;
    private int officeStartHours;
    private int officeStartMinutes;
    private int officeEndHours;
    private int officeEndMinutes;
    private List<Integer> workingDaysList = new ArrayList<>();

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public boolean isVibrateEnable() {
        return vibrateEnable;
    }

    public void setVibrateEnable(boolean vibrateEnable) {
        this.vibrateEnable = vibrateEnable;
    }

    public int getUnlockDoorDistance() {
        return unlockDoorDistance;
    }

    public void setUnlockDoorDistance(int unlockDoorDistance) {
        this.unlockDoorDistance = unlockDoorDistance;
    }

    public int getModeOfOperation() {
        return modeOfOperation;
    }

    public void setModeOfOperation(int modeOfOperation) {
        this.modeOfOperation = modeOfOperation;
    }

    public int getEnterpriseModeOfOperation() {
        return enterpriseModeOfOperation;
    }

    public void setEnterpriseModeOfOperation(int enterpriseModeOfOperation) {
        this.enterpriseModeOfOperation = enterpriseModeOfOperation;
    }

    public int getOfficeStartTime() {
        return officeStartHours * 60 + officeStartMinutes;
    }

    public void setOfficeStartTime(int officeStartTime) {
        officeStartHours = KSUserPreferenceUtil.getOfficeStartHours(officeStartTime);
        officeStartMinutes = KSUserPreferenceUtil.getOfficeStartMinutes(officeStartTime);
    }

    public int getOfficeEndTime() {
        return officeEndHours * 60 + officeEndMinutes;
    }

    public void setOfficeEndTime(int officeEndTime) {
        officeEndHours = KSUserPreferenceUtil.getOfficeEndHours(officeEndTime);
        officeEndMinutes = KSUserPreferenceUtil.getOfficeEndMinutes(officeEndTime);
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

    public int getWorkingDays() {
        return KSUserPreferenceUtil.getWorkingDaysValue(workingDaysList);
    }

    public void setWorkingDays(int workingDays) {
        workingDaysList = KSUserPreferenceUtil.getWorkingDaysList(workingDays);
    }

    public List<Integer> getWorkingDaysList() {
        return workingDaysList;
    }

    public void setWorkingDaysList(List<Integer> workingDaysList) {
        this.workingDaysList = workingDaysList;
    }
}
