/*
 * Names a building and the floor chosen for it; both are primitive ints, so an unset id reads 0
 * instead of null.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSSetElevatorPreferenceRequest {
    private int buildingId;
    private int floorId;

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }
}
