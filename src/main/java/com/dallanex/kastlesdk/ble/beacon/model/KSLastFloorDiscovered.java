/*
 * Plain mutable holder with no validation; every field starts at zero, so an unset instance reads
 * building 0, floor 0, time 0 and RSSI 0.
 */
package com.dallanex.kastlesdk.ble.beacon.model;

/**
 * The floor of the last floor beacon seen, and when.
 */
public class KSLastFloorDiscovered {
    private int mBuildingID;
    private int mFloorID;
    private long mDetectedTime;
    /**
     * Signal strength of that sighting, stored exactly as the caller gives it.
     */
    private int mRssi;


    public int getBuildingID() {
        return mBuildingID;
    }

    public void setBuildingID(int buildingID) {
        this.mBuildingID = buildingID;
    }

    public int getFloorID() {
        return mFloorID;
    }

    public void setFloorID(int floorID) {
        this.mFloorID = floorID;
    }

    public long getDetectedTime() {
        return mDetectedTime;
    }

    public void setDetectedTime(long detectedTime) {
        this.mDetectedTime = detectedTime;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        this.mRssi = rssi;
    }
}
