/*
 * Contract each scanner type implements: start with or without a period, stop, process found
 * devices, and expose its scanning flag and last start time.
 */
package com.dallanex.kastlesdk.ble.bluetooth;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;

/** One kind of reader scan (Dallanex readers, Telmetia locks). */
public interface KSBLEScanner {
    boolean startScan();

    boolean startScan(long scanPeriod);

    void stopScan();

    void process(KSBLEDevice device);

    boolean isScanningInProgress();

    void updateScanningInProgress(boolean isScanningInProgress);

    long getLastBLEScannedStartTime();

    void updateLastBLEScannedStartTime(long lastBLEScannedStartTime);
}
