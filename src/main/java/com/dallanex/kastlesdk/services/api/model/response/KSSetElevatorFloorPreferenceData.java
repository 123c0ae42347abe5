/*
 * Payload of a reply to setting an elevator floor preference: a KSElevatorBuilding object and a
 * success message, both held by reference and null until a setter runs.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSSetElevatorFloorPreferenceData {
    private KSElevatorBuilding elevatorBuilding;
    private String successMessage;

    public KSElevatorBuilding getElevatorBuilding() {
        return elevatorBuilding;
    }

    public void setElevatorBuilding(KSElevatorBuilding elevatorBuilding) {
        this.elevatorBuilding = elevatorBuilding;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
