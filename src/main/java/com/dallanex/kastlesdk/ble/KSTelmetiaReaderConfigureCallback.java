/*
 * Callback reporting either success or an error code with its message.
 */
package com.dallanex.kastlesdk.ble;

/** Outcome of configuring (touring) an offline lock. */
public interface KSTelmetiaReaderConfigureCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
