package com.mellarel.security.mobileaccess;

/**
 * Scans for reader advertisements at the given rate.
 */
public interface BluetoothAdvertisementScanner {
    void scan(BluetoothScanMode mode, BluetoothAdvertisementListener listener);

    /**
     * Stops the scans started with scan(mode, listener).
     */
    void stopScan();
}
