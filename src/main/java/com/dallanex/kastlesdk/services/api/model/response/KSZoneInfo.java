/*
 * Describes one zone: id, name, building id, building description and occupancy count, all typed
 * Object, plus a favorite flag and the list of KSZoneFloorDescription entries for its floors.
 * Because most fields are Object, callers must check the runtime type before casting, and any of
 * them may be null.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import java.util.List;

public class KSZoneInfo {
    private Object zoneId;
    private Object zoneName;
    private Object buildingId;
    private Object zoneBuildingDescription;
    /**
     * Primitive boolean, false until set; its accessors are named isIsFavorite and setIsFavorite.
     */
    private boolean isFavorite;
    private Object occupancyCount;
    /**
     * Stored by reference and null until set rather than an empty list, so check for null before
     * iterating.
     */
    private List<KSZoneFloorDescription> zoneFloorDescriptions;

    public Object getZoneId() {
        return zoneId;
    }

    public void setZoneId(Object zoneId) {
        this.zoneId = zoneId;
    }

    public Object getZoneName() {
        return zoneName;
    }

    public void setZoneName(Object zoneName) {
        this.zoneName = zoneName;
    }

    public Object getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Object buildingId) {
        this.buildingId = buildingId;
    }

    public Object getZoneBuildingDescription() {
        return zoneBuildingDescription;
    }

    public void setZoneBuildingDescription(Object zoneBuildingDescription) {
        this.zoneBuildingDescription = zoneBuildingDescription;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Object getOccupancyCount() {
        return occupancyCount;
    }

    public void setOccupancyCount(Object occupancyCount) {
        this.occupancyCount = occupancyCount;
    }

    public List<KSZoneFloorDescription> getZoneFloorDescriptions() {
        return zoneFloorDescriptions;
    }

    public void setZoneFloorDescriptions(List<KSZoneFloorDescription> zoneFloorDescriptions) {
        this.zoneFloorDescriptions = zoneFloorDescriptions;
    }
}
