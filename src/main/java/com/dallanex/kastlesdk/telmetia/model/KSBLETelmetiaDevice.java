/*
 * Extends KSBLEDevice with the lock SDK's device object, its scan time and two identifying
 * strings, all set from outside through setters. Equality rests only on the serial number. The SDK
 * device, the scan time and the reader number play no part in it.
 */
package com.dallanex.kastlesdk.telmetia.model;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.telmetia.accesssdk.interfaces.IAlAccessDevice;

/**
 * An offline (Telmetia) lock seen by the lock SDK's search.
 */
public class KSBLETelmetiaDevice extends KSBLEDevice {
    private IAlAccessDevice mAlDevice;
    private long mAlDeviceScanTime;
    private String mSerialNumber;
    private String mReaderNumber;

    public KSBLETelmetiaDevice() {
        // Every instance passes the same fixed type string to the base constructor.
        super("TELMETIA");
    }

    /** Locks are the same when their serial numbers are. */
    @Override
    public boolean equals(Object object) {
        // A null serial number makes the result false. Two devices with equal serials are equal
        // whatever their other fields hold.
        return object instanceof KSBLETelmetiaDevice && getSerialNumber() != null && getSerialNumber().equals(((KSBLETelmetiaDevice) object).getSerialNumber());
    }

    public IAlAccessDevice getAlDevice() {
        return mAlDevice;
    }

    public void setAlDevice(IAlAccessDevice alDevice) {
        this.mAlDevice = alDevice;
    }

    public long getAlDeviceScanTime() {
        return mAlDeviceScanTime;
    }

    public void setAlDeviceScanTime(long alDeviceScanTime) {
        this.mAlDeviceScanTime = alDeviceScanTime;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    public String getReaderNumber() {
        return mReaderNumber;
    }

    public void setReaderNumber(String readerNumber) {
        this.mReaderNumber = readerNumber;
    }
}
