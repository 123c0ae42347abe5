/*
 * Contract for unlocking a scanned reader and for setting the reader callback;
 * unregisterReaderCallback takes no argument and clears whatever was registered.
 */
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.ble.KSBLECallback;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;

/**
 * Opens BLE readers and registers for their notifications.
 */
public interface KSReaderInteractor {
    void unlockReader(KSBLEReaderModel readerModel);

    void registerReaderCallback(KSBLECallback callback);

    void unregisterReaderCallback();
}
