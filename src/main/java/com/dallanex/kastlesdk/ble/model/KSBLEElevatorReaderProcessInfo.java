/*
 * Plain holder with getters and setters and no logic. The reader, building and floor ids are boxed
 * Integers, so each reads as null until it is set, while mProcessTime is a primitive long and
 * reads as 0 until set.
 */
package com.dallanex.kastlesdk.ble.model;

/**
 * When and at which floor an elevator reader was last processed.
 */
public class KSBLEElevatorReaderProcessInfo {
    /**
     * Boxed, so an unset id is null rather than 0; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer mReaderId;
    private Integer mBuildingId;
    private Integer mFloorId;
    private String mFloorButtonLabel;
    private long mProcessTime;


    public Integer getReaderId() {
        return mReaderId;
    }

    public void setReaderId(Integer readerId) {
        this.mReaderId = readerId;
    }

    public Integer getBuildingId() {
        return mBuildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.mBuildingId = buildingId;
    }

    public Integer getFloorId() {
        return mFloorId;
    }

    public void setFloorId(Integer floorId) {
        this.mFloorId = floorId;
    }

    public String getFloorButtonLabel() {
        return mFloorButtonLabel;
    }

    public void setFloorButtonLabel(String floorButtonLabel) {
        this.mFloorButtonLabel = floorButtonLabel;
    }

    public long getProcessTime() {
        return mProcessTime;
    }

    public void setProcessTime(long processTime) {
        this.mProcessTime = processTime;
    }
}
