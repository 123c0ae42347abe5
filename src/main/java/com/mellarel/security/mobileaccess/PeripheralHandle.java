/*
 * Mutable record for one discovered Bluetooth reader. Its id and peripheral are fixed, while the
 * name, RSSI, path loss, last update time and advertised reader parameters can be replaced through
 * setters. calculateDistance passes the reader's tx power, its auto-connect and manual-connect
 * path-loss thresholds and the current path loss to ReaderDistance. getVersion and
 * getManualConnectRange read through to whichever parameters are currently set.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class PeripheralHandle {
    /**
     * Not set by the constructor, so it reads 0 until setRssi is called.
     */
    private int mRssi;
    private double mpathLoss;
    private long mLastUpdateTime;
    @NonNull
    private final String mId;
    @NonNull
    private final BluetoothPeripheral mPeripheral;
    @NonNull
    private String mName;
    @NonNull
    private BluetoothAdvertisement.BluetoothReaderParameters mBluetoothReaderParameters;


    @NonNull
    BluetoothAdvertisement.BluetoothReaderParameters getBluetoothReaderParameters() {
        return mBluetoothReaderParameters;
    }


    /**
     * Returns the manual-connect path-loss threshold from the current parameters, not a distance.
     */
    double getManualConnectRange(){
        return mBluetoothReaderParameters.getManualConnectPathLoss();
    }

    PeripheralHandle(double pathLoss, @NonNull String name, @NonNull String serialNumber,
                     @NonNull BluetoothPeripheral peripheral,
                     @NonNull BluetoothAdvertisement.BluetoothReaderParameters bluetoothReaderParameters) {
        // Wall-clock milliseconds at construction; setLastUpdatedTime replaces it later.
        mLastUpdateTime = System.currentTimeMillis();
        mpathLoss = pathLoss;
        mName = name;
        // The serial number becomes the id and stays fixed, while the displayed name can change
        // through setName.
        mId = serialNumber;
        mPeripheral = peripheral;
        mBluetoothReaderParameters = bluetoothReaderParameters;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @NonNull
    public BluetoothPeripheral getPeripheral() {
        return mPeripheral;
    }

    public int getVersion() {
        return mBluetoothReaderParameters.getVersion();
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public void setName(@NonNull String friendlyName) {
        mName = friendlyName;
    }

    double getPathLoss() {
        return mpathLoss;
    }

    void setPathLoss(double pathLoss) {
        mpathLoss = pathLoss;
    }

    void setBluetoothReaderParameters(@NonNull BluetoothAdvertisement.BluetoothReaderParameters bluetoothReaderParameters){
        // Replacing the parameters changes later results of getVersion, getManualConnectRange and
        // calculateDistance.
        mBluetoothReaderParameters = bluetoothReaderParameters;

    }

    int getRssi() {
        return mRssi;
    }

    void setRssi(int rssi) {
        mRssi = rssi;
    }

    long getLastUpdatedTime() {
        return mLastUpdateTime;
    }

    void setLastUpdatedTime(long lastUpdatedTime) {
        mLastUpdateTime = lastUpdatedTime;
    }

    @NonNull
    ReaderDistance calculateDistance(){
        return ReaderDistance.calculate(mBluetoothReaderParameters.getTxPower(), mBluetoothReaderParameters.getAutoConnectPathLoss(),
                mBluetoothReaderParameters.getManualConnectPathLoss(), getPathLoss());
    }
}
