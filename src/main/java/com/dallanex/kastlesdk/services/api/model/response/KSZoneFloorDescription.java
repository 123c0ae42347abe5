/*
 * Pairs a floor id with a zone floor description. Both are typed Object, so callers must check the
 * runtime type before using either, and both are null until set.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSZoneFloorDescription {
    private Object floorId;
    private Object zoneFloorDescription;

    public Object getFloorId() {
        return floorId;
    }

    public void setFloorId(Object floorId) {
        this.floorId = floorId;
    }

    public Object getZoneFloorDescription() {
        return zoneFloorDescription;
    }

    public void setZoneFloorDescription(Object zoneFloorDescription) {
        this.zoneFloorDescription = zoneFloorDescription;
    }
}
