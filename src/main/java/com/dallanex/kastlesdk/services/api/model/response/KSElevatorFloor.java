/*
 * One elevator floor: a nullable Integer id, a button label, an int floor number, a floor code
 * string, and two flags marking it as the default or default-down floor.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSElevatorFloor {
    /**
     * floorId may be null, while floorNumber is an int that reads 0 when unset.
     */
    private Integer floorId;
    private String buttonLabel;
    private int floorNumber;
    private String floorCode;
    /**
     * The two flags are independent booleans, so one floor may carry both, and several floors in
     * one list may each claim to be the default; nothing here prevents it.
     */
    private boolean defaultFloor;
    private boolean defaultDownFloor;

    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public boolean isDefaultFloor() {
        return defaultFloor;
    }

    public void setDefaultFloor(boolean defaultFloor) {
        this.defaultFloor = defaultFloor;
    }

    public boolean isDefaultDownFloor() {
        return defaultDownFloor;
    }

    public void setDefaultDownFloor(boolean defaultDownFloor) {
        this.defaultDownFloor = defaultDownFloor;
    }
}
