/*
 * Turns raw Bluetooth integers into log text through four separate switches. Each known value maps
 * to a fixed name, and any other value falls back to a label carrying the number, so no method
 * returns null.
 */
package com.assaabloy.mobilekeys.api.ble.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

/** Readable names of GATT statuses, connection states and priorities, for the logs. */
public final class GattErrors {
    /**
     * No instances are made; all methods are static.
     */
    private GattErrors() {
    }

    public static String gattStatusToMessage(int status) {
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS: return "GATT_SUCCESS";
            case BluetoothGatt.GATT_READ_NOT_PERMITTED: return "GATT_READ_NOT_PERMITTED";
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED: return "GATT_WRITE_NOT_PERMITTED";
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION: return "GATT_INSUFFICIENT_AUTHENTICATION";
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED: return "GATT_REQUEST_NOT_SUPPORTED";
            case BluetoothGatt.GATT_INVALID_OFFSET: return "GATT_INVALID_OFFSET";
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH: return "GATT_INVALID_ATTRIBUTE_LENGTH";
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION: return "GATT_INSUFFICIENT_ENCRYPTION";
            case BluetoothGatt.GATT_CONNECTION_CONGESTED: return "GATT_CONNECTION_CONGESTED";
            case BluetoothGatt.GATT_FAILURE: return "GATT_FAILURE";
            // Any other value v yields "GATT status v".
            default: return "GATT status " + status;
        }
    }

    /** The status of a connection change: 8 is a supervision timeout, 19 a disconnect by the reader, 133 a generic error. */
    public static String gattConnectionStatusToMessage(int status) {
        // Matches literal codes; anything else yields "connection status" with the number.
        switch (status) {
            case 0: return "SUCCESS";
            case 8: return "CONNECTION_TIMEOUT";
            case 19: return "TERMINATED_BY_PEER";
            case 22: return "TERMINATED_LOCALLY";
            case 133: return "GATT_ERROR";
            default: return "connection status " + status;
        }
    }

    public static String connectionStateToString(int state) {
        switch (state) {
            // These are BluetoothProfile's state constants; an unknown value v yields "state v".
            case BluetoothProfile.STATE_DISCONNECTED: return "DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING: return "CONNECTING";
            case BluetoothProfile.STATE_CONNECTED: return "CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING: return "DISCONNECTING";
            default: return "state " + state;
        }
    }

    public static String connectionPriorityToString(int priority) {
        switch (priority) {
            // These are BluetoothGatt's priority constants; other values yield "priority" with the
            // number.
            case BluetoothGatt.CONNECTION_PRIORITY_BALANCED: return "BALANCED";
            case BluetoothGatt.CONNECTION_PRIORITY_HIGH: return "HIGH";
            case BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER: return "LOW_POWER";
            default: return "priority " + priority;
        }
    }
}
