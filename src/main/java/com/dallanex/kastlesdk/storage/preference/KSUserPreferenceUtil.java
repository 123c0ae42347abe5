/*
 * Each setting is read and written through KSSharedPrefsUtil under a KSAppPreferenceConstants key,
 * and a default is returned while nothing is saved. getAppPreferences gathers the settings into a
 * KSUserPreferenceModel, and processUserPreferenceModel writes one back. The other methods are
 * pure helpers. They split minutes into hours and minutes, convert between a day mask and a list
 * of day bits, and test the current time against the saved schedule.
 */
package com.dallanex.kastlesdk.storage.preference;

import android.text.TextUtils;

import com.dallanex.kastlesdk.services.api.KSGetAppPreferenceApi;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stores and reads the user's preferences (sound, vibration, unlock distance, mode of operation,
 * working days and office hours) and answers the questions the BLE process asks of them. Office
 * times are minutes of the day, working days a bit mask with Monday = 1 ... Sunday = 64.
 */
public class KSUserPreferenceUtil {

    /**
     * 31 is 1+2+4+8+16, which is Monday to Friday.
     */
    private static final int DEFAULT_WORKING_DAYS = 31;
    /**
     * These are 540 and 1080 minutes, that is 09:00 and 18:00.
     */
    private static final int DEFAULT_IN_TIME = 9 * 60;
    private static final int DEFAULT_OUT_TIME = 18 * 60;

    public static void saveSoundEnabled(boolean enabled) {
        KSSharedPrefsUtil.putBoolean(KSAppPreferenceConstants.SOUND_ENABLE, enabled);
    }

    public static boolean getSoundEnabled() {
        // Sound and vibration both read as on until a value is saved.
        return KSSharedPrefsUtil.getBoolean(KSAppPreferenceConstants.SOUND_ENABLE, true);
    }

    public static void saveVibrateEnabled(boolean enabled) {
        KSSharedPrefsUtil.putBoolean(KSAppPreferenceConstants.VIBRATE_ENABLE, enabled);
    }

    public static boolean getVibrateEnabled() {
        return KSSharedPrefsUtil.getBoolean(KSAppPreferenceConstants.VIBRATE_ENABLE, true);
    }

    public static void saveUnlockDoorDistance(int distance) {
        KSSharedPrefsUtil.putInt(KSAppPreferenceConstants.UNLOCK_DOOR_RSSI, distance);
    }

    public static int getUnlockDoorDistance() {
        return KSSharedPrefsUtil.getInt(KSAppPreferenceConstants.UNLOCK_DOOR_RSSI, 0);
    }

    public static void saveModeOfOperation(int modeOfOperation) {
        KSSharedPrefsUtil.putInt(KSAppPreferenceConstants.MODE_OF_OPERATION, modeOfOperation);
    }

    public static int getModeOfOperation() {
        // With the default of 1, a fresh install counts as hands-free.
        return KSSharedPrefsUtil.getInt(KSAppPreferenceConstants.MODE_OF_OPERATION, 1);
    }

    public static boolean isHandsFreeAccessMode() {
        // The mode tests compare for equality, so a stored value such as 3 matches none of 1, 2 or
        // 4.
        return getModeOfOperation() == 1;
    }

    public static boolean isLowPowerAccessMode() {
        return getModeOfOperation() == 2;
    }

    public static boolean isForegroundAccessMode() {
        return getModeOfOperation() == 4;
    }

    public static void saveWorkingDays(int workingDays) {
        KSSharedPrefsUtil.putInt(KSAppPreferenceConstants.WORKING_DAYS, workingDays);
    }

    public static int getWorkingDays() {
        return KSSharedPrefsUtil.getInt(KSAppPreferenceConstants.WORKING_DAYS, DEFAULT_WORKING_DAYS);
    }

    public static void saveInTimeValues(int inTime) {
        KSSharedPrefsUtil.putInt(KSAppPreferenceConstants.IN_TIME_VALUE, inTime);
    }

    public static int getInTimeValues() {
        return KSSharedPrefsUtil.getInt(KSAppPreferenceConstants.IN_TIME_VALUE, DEFAULT_IN_TIME);
    }

    public static void saveOutTimeValues(int outTime) {
        KSSharedPrefsUtil.putInt(KSAppPreferenceConstants.OUT_TIME_VALUE, outTime);
    }

    public static int getOutTimeValues() {
        return KSSharedPrefsUtil.getInt(KSAppPreferenceConstants.OUT_TIME_VALUE, DEFAULT_OUT_TIME);
    }

    public static int getOfficeStartHours(int inTime) {
        // For example, 570 gives 9 here and 30 from getOfficeStartMinutes.
        return inTime / 60;
    }

    public static int getOfficeStartMinutes(int inTime) {
        return inTime % 60;
    }

    public static int getOfficeEndHours(int outTime) {
        return outTime / 60;
    }

    public static int getOfficeEndMinutes(int outTime) {
        return outTime % 60;
    }

    /** The day bits set in a working-days mask, Monday (1) first. */
    public static List<Integer> getWorkingDaysList(int workingDays) {
        List<Integer> days = new ArrayList<>();
        // Walks the seven bits 1, 2, 4 … 64 and ignores higher bits; for example, 21 (1+4+16)
        // gives [1, 4, 16].
        for (int day = 1; day <= 64; day <<= 1) {
            if ((workingDays & day) != 0) {
                days.add(day);
            }
        }
        return days;
    }

    /** The mask of a list of day bits. */
    public static int getWorkingDaysValue(List<Integer> workingDaysList) {
        int value = 0;
        if (workingDaysList != null) {
            for (Integer day : workingDaysList) {
                // OR makes duplicates harmless, so [1, 1, 4] gives 5; a null list gives 0.
                value |= day;
            }
        }
        return value;
    }

    /** True on a working day between the office start and end time. */
    public static boolean isCurrentTimeIsWorkingHours() {
        Calendar now = Calendar.getInstance();
        // Calendar counts Sunday as 1; the mask starts at Monday.
        int dayBit = 1 << ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Both ends are inclusive, to the minute: with 18:00 as the end, 18:00 counts and 18:01
        // does not. The device's default time zone decides the day and the time.
        return (getWorkingDays() & dayBit) != 0 && minutes >= getInTimeValues() && minutes <= getOutTimeValues();
    }

    /** The institution ids with hands-free access, stored as a comma-separated string. */
    public static List<Integer> getHandsFreeEnableInstIdList() {
        List<Integer> ids = new ArrayList<>();
        String stored = KSAppPreference.getHandsFreeEnableInstIdList();
        if (!TextUtils.isEmpty(stored)) {
            // For example, " 3, 7,x" gives [3, 7]. Entries are trimmed, malformed ones are
            // dropped, duplicates are kept and order is preserved.
            for (String id : stored.split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException ignored) {
                    // skip a malformed entry
                }
            }
        }
        return ids;
    }

    /** The stored preferences as a model. */
    public static KSUserPreferenceModel getAppPreferences() {
        // Every call makes a new model, so changing it leaves storage alone until
        // processUserPreferenceModel saves it.
        KSUserPreferenceModel model = new KSUserPreferenceModel();
        model.setSoundEnable(getSoundEnabled());
        model.setVibrateEnable(getVibrateEnabled());
        model.setUnlockDoorDistance(getUnlockDoorDistance());
        model.setModeOfOperation(getModeOfOperation());
        // Enterprise mode comes from KSAppPreference rather than from this class's keys, and
        // processUserPreferenceModel does not write it back.
        model.setEnterpriseModeOfOperation(KSAppPreference.getEnterpriseModeOfOperation());
        model.setWorkingDays(getWorkingDays());
        model.setOfficeStartTime(getInTimeValues());
        model.setOfficeEndTime(getOutTimeValues());
        return model;
    }

    /** Fetches the preferences from the server (or the stored ones when offline). */
    public static void getAppPreferences(KSServiceCallback callback) {
        // The result reaches the caller only through the callback; this method returns nothing.
        new KSGetAppPreferenceApi(callback).executeRequest();
    }

    /** Stores a model the app received, so the BLE process works with it. */
    public static void processUserPreferenceModel(KSUserPreferenceModel model) {
        // A null model saves nothing and leaves every stored value as it was.
        if (model == null) {
            return;
        }
        saveSoundEnabled(model.isSoundEnable());
        saveVibrateEnabled(model.isVibrateEnable());
        saveUnlockDoorDistance(model.getUnlockDoorDistance());
        saveModeOfOperation(model.getModeOfOperation());
        saveWorkingDays(model.getWorkingDays());
        saveInTimeValues(model.getOfficeStartTime());
        saveOutTimeValues(model.getOfficeEndTime());
    }
}
