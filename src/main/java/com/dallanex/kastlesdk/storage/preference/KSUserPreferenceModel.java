/*
 * Holds preference values as plain fields with getters and setters and no checks.
 * KSUserPreferenceUtil fills one from storage and writes one back. The four fields here add to the
 * inherited settings.
 */
package com.dallanex.kastlesdk.storage.preference;

/**
 * The user's SDK preferences as the app shows and edits them. Office times are minutes of the day
 * (hours * 60 + minutes) and working days a bit mask (Monday = 1 ... Sunday = 64); the hour,
 * minute and day-list views are kept in step with them.
 */
public class KSUserPreferenceModel extends KSAdvanceSettingModel {
    private boolean soundEnable;
    private boolean vibrateEnable;
    /**
     * Saved under the UNLOCK_DOOR_RSSI key by KSUserPreferenceUtil; it reads as 0 when nothing was
     * ever saved.
     */
    private int unlockDoorDistance;
    /**
     * It is filled from KSAppPreference when the model is read, but processUserPreferenceModel
     * does not save it.
     */
    private int enterpriseModeOfOperation;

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

    public int getEnterpriseModeOfOperation() {
        return enterpriseModeOfOperation;
    }

    public void setEnterpriseModeOfOperation(int enterpriseModeOfOperation) {
        this.enterpriseModeOfOperation = enterpriseModeOfOperation;
    }
}
