/*
 * Pairs a floor id with a zone floor description, both typed Object; it is the element type of the
 * floors list held by KSZoneInfoNetworkData.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSZoneFloorNetworkData {
    private Object floorID;
    private Object zoneFloorDescription;

    public Object getFloorID() {
        return floorID;
    }

    public void setFloorID(Object floorID) {
        this.floorID = floorID;
    }

    public Object getZoneFloorDescription() {
        return zoneFloorDescription;
    }

    public void setZoneFloorDescription(Object zoneFloorDescription) {
        this.zoneFloorDescription = zoneFloorDescription;
    }
}
