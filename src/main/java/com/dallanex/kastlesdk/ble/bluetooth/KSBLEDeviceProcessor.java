/*
 * Single-method hook applied to a device chosen from the scanned list.
 */
package com.dallanex.kastlesdk.ble.bluetooth;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;

/** Processes a device picked from the scanned list. */
public interface KSBLEDeviceProcessor {
    void process(KSBLEDevice device);
}
