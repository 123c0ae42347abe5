/*
 * Helpers for the office-hours alarm receiver: a reschedule time one hour from now, and a geofence
 * check read from stored app preferences.
 */
package com.dallanex.kastlesdk.alarm;

import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Decisions of the office-hours alarms: when a stop is put off, and whether the user is still in a
 * building (inside one of the geofences), which puts the stop off.
 */
public class KSMorningAlarmPresenter {

    /** How far a stop alarm is put off when it cannot stop the service yet. */
    static final long STOP_RESCHEDULE_TIME = 60 * 60 * 1000L;

    /**
     * Example: called at 18:00:00 it returns the timestamp for 19:00:00, because
     * STOP_RESCHEDULE_TIME is 3,600,000 ms.
     */
    public long getRescheduledOfficeStopTime() {
        return System.currentTimeMillis() + STOP_RESCHEDULE_TIME;
    }

    public boolean isUserInBuilding() {
        return KSAppPreference.isAleradyInGeofence();
    }
}
