package com.dallanex.kastlesdk.ble.model;

import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

/**
 * An elevator reader in range as the app shows it.
 */
public class KSBLEElevatorReader {
    private int mReaderId;
    private int mReaderRSSI;
    private boolean mDoorOpened;
    private String mIdentifier;
    private String mDeviceType;
    private int mReaderModeOfOperation;
    private KSElevatorFloor mCurrentDestinationFloor;


    public int getReaderId() {
        return mReaderId;
    }

    public void setReaderId(int readerId) {
        this.mReaderId = readerId;
    }

    public int getReaderRSSI() {
        return mReaderRSSI;
    }

    public void setReaderRSSI(int readerRSSI) {
        this.mReaderRSSI = readerRSSI;
    }

    public boolean isDoorOpened() {
        return mDoorOpened;
    }

    public void setIsDoorOpened(boolean doorOpened) {
        this.mDoorOpened = doorOpened;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public int getReaderModeOfOperation() {
        return mReaderModeOfOperation;
    }

    public void setReaderModeOfOperation(int readerModeOfOperation) {
        this.mReaderModeOfOperation = readerModeOfOperation;
    }

    public KSElevatorFloor getCurrentDestinationFloor() {
        return mCurrentDestinationFloor;
    }

    public void setCurrentDestinationFloor(KSElevatorFloor currentDestinationFloor) {
        this.mCurrentDestinationFloor = currentDestinationFloor;
    }
}
