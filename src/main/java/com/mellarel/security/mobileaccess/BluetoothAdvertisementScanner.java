/*
 * Single entry point that starts a scan in a mode and delivers results to the listener.
 */
package com.mellarel.security.mobileaccess;

/**
 * Scans for reader advertisements at the given rate.
 */
public interface BluetoothAdvertisementScanner {
    void scan(BluetoothScanMode mode, BluetoothAdvertisementListener listener);
}
