/*
 * Links one building, by a boxed id and by a number string, to a single floor's details.
 * buildingId may be null, and floorDetails is a nested object held by reference. Floors of one
 * building therefore need separate entries.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSElevatorDetailNetworkData {
    private Integer buildingId;
    private String buildingNumber;
    private KSFloorDetailsNetworkData floorDetails;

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

    public KSFloorDetailsNetworkData getFloorDetails() {
        return floorDetails;
    }

    public void setFloorDetails(KSFloorDetailsNetworkData floorDetails) {
        this.floorDetails = floorDetails;
    }
}
