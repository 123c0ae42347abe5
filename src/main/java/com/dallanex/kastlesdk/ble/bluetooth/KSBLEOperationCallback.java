/*
 * Callback for GATT outcomes: success, plain error, retryable error and coded error, each given
 * the connection.
 */
package com.dallanex.kastlesdk.ble.bluetooth;

import android.bluetooth.BluetoothGatt;

/** Outcome of a GATT exchange with a reader. */
public interface KSBLEOperationCallback {
    void onSuccess(BluetoothGatt gatt);

    void onError(BluetoothGatt gatt);

    void onErrorWithRetry(BluetoothGatt gatt);

    void onError(BluetoothGatt gatt, int errorCode, String message);
}
