/*
 * Describes a floor: only buildingId is typed as Integer, while floorID, floorDesc and floorNumber
 * are plain Object, all set independently.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSZoneFloorInfoNetworkData {
    /**
     * Because these three fields are Object, callers must not assume they are numbers or strings;
     * comparing or sorting floors needs a runtime type check first.
     */
    private Object floorID;
    private Integer buildingId;
    private Object floorDesc;
    private Object floorNumber;

    public Object getFloorID() {
        return floorID;
    }

    public void setFloorID(Object floorID) {
        this.floorID = floorID;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Object getFloorDesc() {
        return floorDesc;
    }

    public void setFloorDesc(Object floorDesc) {
        this.floorDesc = floorDesc;
    }

    public Object getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Object floorNumber) {
        this.floorNumber = floorNumber;
    }
}
