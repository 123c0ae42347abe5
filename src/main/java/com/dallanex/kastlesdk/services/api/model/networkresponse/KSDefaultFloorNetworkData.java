/*
 * Names a default floor for a building by id; both ids are boxed, so either may be null.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSDefaultFloorNetworkData {
    private Integer buildingId;
    private Integer floorId;
    private boolean defaultDownFloorId;

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    /**
     * Although its name ends in Id, this field is a boolean, read through this get-prefixed getter
     * rather than an is-prefixed one, and it defaults to false.
     */
    public boolean getDefaultDownFloorId() {
        return defaultDownFloorId;
    }

    public void setDefaultDownFloorId(boolean defaultDownFloorId) {
        this.defaultDownFloorId = defaultDownFloorId;
    }
}
