/*
 * Holds one geofence transition: the building, whether it was an entry or an exit, and the time in
 * epoch milliseconds. The same object is the body of the single report and an element of the retry
 * list. It is Serializable because onBuildingEntry puts it into an Intent as an extra, and Gson
 * stores it as JSON in preferences.
 */
package com.dallanex.kastlesdk.geofence;

import com.dallanex.kastlesdk.services.api.model.request.KSBuildingEntryExit;

import java.io.Serializable;

/**
 * One building entry or exit seen by the geofence: the body of the building entry/exit report and
 * the entry kept for a later retry when the report fails.
 */
public class KSGeofenceEntryExitModel extends KSBuildingEntryExit implements Serializable {

    /**
     * Values of entryExitType. KSGeofenceUtil builds ENTRY for an enter transition and EXIT for an
     * exit transition.
     */
    public static final int ENTRY = 1;
    public static final int EXIT = 2;

    private int buildingId;
    private int entryExitType;
    /**
     * Set from System.currentTimeMillis() at the moment the transition is handled.
     */
    private long eventTime;

    public KSGeofenceEntryExitModel(int buildingId, int entryExitType, long eventTime) {
        this.buildingId = buildingId;
        this.entryExitType = entryExitType;
        this.eventTime = eventTime;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getEntryExitType() {
        return entryExitType;
    }

    public long getEventTime() {
        return eventTime;
    }
}
