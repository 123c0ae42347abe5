/*
 * A plain holder of three values with getters and setters and no checks. Until set, the values are
 * false, false and 0. It repeats the first three fields of KSUserPreferenceModel but is not linked
 * to that class by type.
 */
package com.dallanex.kastlesdk.storage.preference;

/**
 * The user settings saved together: sound, vibration and unlock distance.
 */
public class KSUserSettingModel {
    private boolean soundEnable;
    private boolean vibrateEnable;
    private int unlockDoorDistance;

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
}
