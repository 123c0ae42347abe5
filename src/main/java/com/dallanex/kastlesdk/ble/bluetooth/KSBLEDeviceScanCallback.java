/*
 * Listener called with each BLE device found during a scan.
 */
package com.dallanex.kastlesdk.ble.bluetooth;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;

public interface KSBLEDeviceScanCallback {
    void onScanBLEDevice(KSBLEDevice device);
}
