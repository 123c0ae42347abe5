/*
 * Thin adapter from the public reader interface onto the KSBLEManager singleton; each method makes
 * one delegated call and keeps no state of its own.
 */
package com.dallanex.kastlesdk.ble;

import com.dallanex.kastlesdk.KSReaderInteractor;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;

/**
 * The app's way to the readers in range: tap to unlock, and the reader callback.
 */
public class KSReaderInteractorImplementor implements KSReaderInteractor {

    @Override
    public void unlockReader(KSBLEReaderModel readerModel) {
        // Unlocking a reader means asking the manager to connect to that device.
        KSBLEManager.getInstance().connectToDevice(readerModel);
    }

    @Override
    public void registerReaderCallback(KSBLECallback callback) {
        KSBLEManager.getInstance().registerReaderCallback(callback);
    }

    @Override
    public void unregisterReaderCallback() {
        KSBLEManager.getInstance().unregisterReaderCallback();
    }
}
