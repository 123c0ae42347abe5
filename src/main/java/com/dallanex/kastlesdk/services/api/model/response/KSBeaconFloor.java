/*
 * One floor as referenced by KSBLEBeacon: an int id and number plus a description string and a
 * label string.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSBeaconFloor {
    private int floorId;
    private String floorDescription;
    private String floorLabel;
    /**
     * floorNumber is separate from floorId and is a primitive int, so an unset number reads 0,
     * which equals a real floor numbered 0.
     */
    private int floorNumber;

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public String getFloorDescription() {
        return floorDescription;
    }

    public void setFloorDescription(String floorDescription) {
        this.floorDescription = floorDescription;
    }

    public String getFloorLabel() {
        return floorLabel;
    }

    public void setFloorLabel(String floorLabel) {
        this.floorLabel = floorLabel;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }
}
