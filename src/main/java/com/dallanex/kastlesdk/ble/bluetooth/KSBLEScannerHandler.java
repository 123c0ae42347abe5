/*
 * Callers should check for null before posting, since no handler is given while stopped.
 */
package com.dallanex.kastlesdk.ble.bluetooth;

import android.os.Handler;

/** Gives scanners the background handler their results are processed on; null when stopped. */
public interface KSBLEScannerHandler {
    Handler getHandler();
}
