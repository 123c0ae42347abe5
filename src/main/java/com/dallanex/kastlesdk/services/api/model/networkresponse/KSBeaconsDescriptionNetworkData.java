/*
 * Holds only the beacon list; the list starts null, and the setter keeps the caller's list itself,
 * not a copy.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

/**
 * The beacons the server describes, with their floors.
 */
public class KSBeaconsDescriptionNetworkData {
    private List<KSBeaconNetworkData> beacons;

    public List<KSBeaconNetworkData> getBeacons() {
        return beacons;
    }

    public void setBeacons(List<KSBeaconNetworkData> beacons) {
        this.beacons = beacons;
    }
}
