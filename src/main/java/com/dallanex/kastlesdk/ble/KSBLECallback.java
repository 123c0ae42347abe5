/*
 * Listener the app registers to follow a reader from scan through processing to unlock, plus state
 * notices and errors that both arrive as reader error models.
 */
package com.dallanex.kastlesdk.ble;

import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel;

/** What the app hears about readers in range while its reader screen is in front. */
public interface KSBLECallback {
    void onBLEReaderScan(KSBLEReaderModel readerModel);

    void onReaderProcessUpdate(KSBLEReaderModel readerModel);

    void onReaderUnlocked(KSBLEReaderModel readerModel);

    /**
     * The access state is a bare int, given together with the reader it describes.
     */
    void onReaderAccessStateUpdate(KSBLEReaderModel readerModel, int readerAccessState);

    void notifyState(KSBLEReaderErrorModel errorModel);

    void onError(KSBLEReaderErrorModel errorModel);
}
