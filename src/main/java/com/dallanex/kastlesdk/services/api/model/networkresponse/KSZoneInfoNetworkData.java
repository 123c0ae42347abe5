/*
 * Describes a zone: id, name, building id, building description and occupancy, all typed Object,
 * plus a boolean favorite flag and a list of KSZoneFloorNetworkData floors. The fields are
 * independent, and nothing here checks that the floors belong to the zone's building.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

public class KSZoneInfoNetworkData {
    private Object zoneID;
    private Object zoneName;
    private Object buildingID;
    private Object zoneBuildingDescription;
    /**
     * favorite is a primitive boolean, so it reads false when the source leaves it out.
     */
    private boolean favorite;
    /**
     * zoneOccupancy is an Object like the other descriptors, so any arithmetic on it needs a type
     * check and a cast first.
     */
    private Object zoneOccupancy;
    /**
     * floors is stored as given, without copying; a null list stays null, so callers must check it
     * before iterating.
     */
    private List<KSZoneFloorNetworkData> floors;

    public Object getZoneID() {
        return zoneID;
    }

    public void setZoneID(Object zoneID) {
        this.zoneID = zoneID;
    }

    public Object getZoneName() {
        return zoneName;
    }

    public void setZoneName(Object zoneName) {
        this.zoneName = zoneName;
    }

    public Object getBuildingID() {
        return buildingID;
    }

    public void setBuildingID(Object buildingID) {
        this.buildingID = buildingID;
    }

    public Object getZoneBuildingDescription() {
        return zoneBuildingDescription;
    }

    public void setZoneBuildingDescription(Object zoneBuildingDescription) {
        this.zoneBuildingDescription = zoneBuildingDescription;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Object getZoneOccupancy() {
        return zoneOccupancy;
    }

    public void setZoneOccupancy(Object zoneOccupancy) {
        this.zoneOccupancy = zoneOccupancy;
    }

    public List<KSZoneFloorNetworkData> getFloors() {
        return floors;
    }

    public void setFloors(List<KSZoneFloorNetworkData> floors) {
        this.floors = floors;
    }
}
