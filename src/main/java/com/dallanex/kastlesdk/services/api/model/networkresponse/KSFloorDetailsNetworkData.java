/*
 * Declares getters but no setters, and its fields are private, so values arrive only through
 * reflection-based deserialization or stay null. All five fields are boxed or strings, so each may
 * be null.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/**
 * The floor of an elevator detail in the authorized readers response.
 */
public class KSFloorDetailsNetworkData {
    private Integer floorId;
    private String floorCode;
    private Integer floorNumber;
    private String buttonLabel;
    private Integer elevatorType;

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public Integer getFloorNumber() {
        return floorNumber;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public Integer getElevatorType() {
        return elevatorType;
    }
}
