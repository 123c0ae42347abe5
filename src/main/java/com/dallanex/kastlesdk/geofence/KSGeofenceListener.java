/*
 * Contract for a geofence engine: set it up, start monitoring the given buildings, stop, and be
 * told when fences are added or removed.
 */
package com.dallanex.kastlesdk.geofence;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;

import java.util.List;

public interface KSGeofenceListener {
    void initializeGeofence();

    void startMonitoring(List<KSBuildingLocationNetworkData> buildingLocationList, List<Integer> buildingIds);

    void stopMonitoring();

    void onGeofenceAdded();

    void onGeofenceRemoved();
}
