package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSElevatorDetailNetworkData {
    private Integer buildingId;
    private String buildingNumber;
    private Object floorDetails;

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public Object getFloorDetails() {
        return floorDetails;
    }

    public void setFloorDetails(Object floorDetails) {
        this.floorDetails = floorDetails;
    }
}
