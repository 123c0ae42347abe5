/*
 * Floor entry for a zone. Only buildingId has a concrete type, a boxed Integer. floorId,
 * floorDescription and floorNumber are typed Object and need a runtime type check before use.
 * Every field is null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSZoneFloorInfo {
    /**
     * Object here, unlike the Integer floorId of KSReaderFloor, so the two cannot be compared
     * without converting one of them.
     */
    private Object floorId;
    private Integer buildingId;
    private Object floorDescription;
    private Object floorNumber;

    public Object getFloorId() {
        return floorId;
    }

    public void setFloorId(Object floorId) {
        this.floorId = floorId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public Object getFloorDescription() {
        return floorDescription;
    }

    public void setFloorDescription(Object floorDescription) {
        this.floorDescription = floorDescription;
    }

    public Object getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Object floorNumber) {
        this.floorNumber = floorNumber;
    }
}
