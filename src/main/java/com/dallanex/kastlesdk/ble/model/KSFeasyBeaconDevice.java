/*
 * Beacon record filled from a scan. Its identity is the vObjectId alone: equals ignores the
 * proximity UUID, the tx power and the attached network data.
 */
package com.dallanex.kastlesdk.ble.model;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;

/**
 * A floor beacon (iBeacon format) seen in a scan; vObjectId is its major number.
 */
public class KSFeasyBeaconDevice extends KSBLEDevice {
    private boolean mBeacon;
    private String mProximityUUID;
    private int mVObjectId;
    private int mTxPower;
    /**
     * Null until setBeaconNetworkData is called; the scan values and the network data are filled
     * separately.
     */
    private KSBeaconNetworkData mBeaconNetworkData;

    public KSFeasyBeaconDevice() {
        // Every instance passes the fixed "FEASY_BEACON" value to the KSBLEDevice constructor.
        super("FEASY_BEACON");
    }

    /** Beacons are the same when their vObjectId is. */
    @Override
    public boolean equals(Object object) {
        // Two scan results with vObjectId 12 compare equal even when their UUID or tx power
        // differ, so ArrayList contains or remove match on that id only. Any object that is not a
        // KSFeasyBeaconDevice, null included, is unequal.
        return object instanceof KSFeasyBeaconDevice && ((KSFeasyBeaconDevice) object).getVObjectId() == getVObjectId();
    }

    public boolean isBeacon() {
        return mBeacon;
    }

    public void setIsBeacon(boolean beacon) {
        this.mBeacon = beacon;
    }

    public String getProximityUUID() {
        return mProximityUUID;
    }

    public void setProximityUUID(String proximityUUID) {
        this.mProximityUUID = proximityUUID;
    }

    public int getVObjectId() {
        return mVObjectId;
    }

    public void setVObjectId(int vObjectId) {
        this.mVObjectId = vObjectId;
    }

    public int getTxPower() {
        return mTxPower;
    }

    public void setTxPower(int txPower) {
        this.mTxPower = txPower;
    }

    public KSBeaconNetworkData getBeaconNetworkData() {
        return mBeaconNetworkData;
    }

    public void setBeaconNetworkData(KSBeaconNetworkData beaconNetworkData) {
        this.mBeaconNetworkData = beaconNetworkData;
    }
}
