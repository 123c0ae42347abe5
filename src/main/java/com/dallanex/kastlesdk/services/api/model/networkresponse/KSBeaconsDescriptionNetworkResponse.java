/*
 * Wraps the beacon data in the base status envelope; callElevator takes a single
 * KSBeaconNetworkData, the element type of this reply's list.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/**
 * Server reply of the beacon description call.
 */
public class KSBeaconsDescriptionNetworkResponse extends KSBaseNetworkResponse {
    private KSBeaconsDescriptionNetworkData data;

    public KSBeaconsDescriptionNetworkData getData() {
        return data;
    }

    public void setData(KSBeaconsDescriptionNetworkData data) {
        this.data = data;
    }
}
