/*
 * Holds what is known about one scanned reader: the Android BluetoothDevice, raw scan bytes,
 * address, reader id, signal strength, scan count, two timestamps, a device type and the reader's
 * network data. All state is set and read through plain accessors. Natural ordering sorts by
 * descending RSSI, and the nested comparator sorts by descending scan count.
 */
package com.dallanex.kastlesdk.ble.model;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

import java.util.Comparator;

public class KSBLEDevice implements Comparable<KSBLEDevice> {

    private BluetoothDevice mDevice;

    private byte[] mScanResult;

    private String mHardwareAddress;

    private int mReaderId;

    /**
     * Signal strength used by compareTo; the natural ordering depends only on this field.
     */
    private int mRSSI;

    /**
     * Sort key for KSScannedReaderCounterComparator.
     */
    private int mScanCounter;

    private long mStartProcessingTime;

    private long mScanTime;

    private String mDeviceType;

    private KSReaderNetworkData mAuthorizeReader;

    public KSBLEDevice(String deviceType) {
        mDeviceType = deviceType;
    }

    public KSBLEDevice() {
        // Leaves the device type and all references null and all numbers zero until setters run.
        super();
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public KSReaderNetworkData getAuthorizeReader() {
        return mAuthorizeReader;
    }

    public void setAuthorizeReader(KSReaderNetworkData authorizeReader) {
        mAuthorizeReader = authorizeReader;
    }

    public int getReaderId() {
        return mReaderId;
    }

    public void setReaderId(int readerId) {
        mReaderId = readerId;
    }

    public int getRssi() {
        return mRSSI;
    }

    public void setRssi(int rssi) {
        mRSSI = rssi;
    }

    public int getScanCounter() {
        return mScanCounter;
    }

    public void setScanCounter(int scanCounter) {
        mScanCounter = scanCounter;
    }

    public long getStartProcessingTime() {
        return mStartProcessingTime;
    }

    public void setStartProcessingTime(long startProcessingTime) {
        mStartProcessingTime = startProcessingTime;
    }

    public long getScanTime() {
        return mScanTime;
    }

    public void setScanTime(long scanTime) {
        mScanTime = scanTime;
    }

    public String getHardwareAddress() {
        return mHardwareAddress;
    }

    public void setHardwareAddress(String hardwareAddress) {
        mHardwareAddress = hardwareAddress;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void setDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public byte[] getScanResult() {
        return mScanResult;
    }

    public void setScanResult(byte[] scanResult) {
        mScanResult = scanResult;
    }

    @Override
    public int compareTo(@NonNull KSBLEDevice bleReader) {
        // Higher RSSI sorts first: with -50 against -70, -50 > -70 gives -1, so the -50 device
        // comes before the -70 one; equal values give 0.
        return getRssi() > bleReader.getRssi() ? -1 : getRssi() < bleReader.getRssi() ? 1 : 0;
    }

    /**
     * Only a KSBLEDallanexDevice argument can match, and only its reader id is compared; RSSI and
     * address are ignored.
     */
    @Override
    public boolean equals(Object object) {
        return (object instanceof KSBLEDallanexDevice) && ((KSBLEDallanexDevice) object).getReaderId() == getReaderId();
    }

    /**
     * Orders devices by descending scan count, without regard to RSSI.
     */
    public static class KSScannedReaderCounterComparator implements Comparator<KSBLEDevice> {

        @Override
        public int compare(KSBLEDevice bleDevice, KSBLEDevice bleDevice1) {
            // With counts 5 and 2, 5 > 2 gives -1, so the device with 5 comes first; equal counts
            // give 0.
            return bleDevice.getScanCounter() > bleDevice1.getScanCounter() ? -1 : bleDevice.getScanCounter() < bleDevice1.getScanCounter() ? 1 : 0;
        }
    }

}
