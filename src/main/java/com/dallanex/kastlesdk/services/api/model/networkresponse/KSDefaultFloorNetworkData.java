package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSDefaultFloorNetworkData {
    private String buildingId;
    private String floorId;
    private boolean defaultDownFloorId;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public boolean getDefaultDownFloorId() {
        return defaultDownFloorId;
    }

    public void setDefaultDownFloorId(boolean defaultDownFloorId) {
        this.defaultDownFloorId = defaultDownFloorId;
    }
}
