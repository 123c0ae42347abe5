/*
 * Callback through which the SDK reports a failed BLE process, passing the reader error model that
 * describes it.
 */
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;

/**
 * Told when the SDK's BLE process fails and the app should restart it.
 */
public interface KSBLEFailureCallback {
    void onBLEProcessFailed(KSBLEReaderErrorModel errorModel);
}
