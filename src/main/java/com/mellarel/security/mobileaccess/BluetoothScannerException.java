/*
 * Checked exception that carries only a message about a scan failure.
 */
package com.mellarel.security.mobileaccess;

/**
 * A Bluetooth scan could not start or stopped.
 */
public class BluetoothScannerException extends Exception {
    BluetoothScannerException(String message) {
        super(message);
    }
}
