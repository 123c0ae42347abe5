/*
 * Describes a beacon by reader id, a reader config integer and a description, with optional source
 * and destination floors given as KSBeaconFloor objects.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSBLEBeacon {
    private int readerId;
    /**
     * readerConfig is a plain int whose values are not interpreted in this class.
     */
    private int readerConfig;
    private String description;
    /**
     * Both floor references stay null until set and are stored without copying, so the same
     * KSBeaconFloor instance can be shared between beacons.
     */
    private KSBeaconFloor beaconSourceFloor;
    private KSBeaconFloor beaconDestinationFloor;

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public int getReaderConfig() {
        return readerConfig;
    }

    public void setReaderConfig(int readerConfig) {
        this.readerConfig = readerConfig;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public KSBeaconFloor getBeaconSourceFloor() {
        return beaconSourceFloor;
    }

    public void setBeaconSourceFloor(KSBeaconFloor beaconSourceFloor) {
        this.beaconSourceFloor = beaconSourceFloor;
    }

    public KSBeaconFloor getBeaconDestinationFloor() {
        return beaconDestinationFloor;
    }

    public void setBeaconDestinationFloor(KSBeaconFloor beaconDestinationFloor) {
        this.beaconDestinationFloor = beaconDestinationFloor;
    }
}
