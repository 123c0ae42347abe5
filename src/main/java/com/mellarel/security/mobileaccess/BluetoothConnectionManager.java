/*
 * Contract for reader connections over Bluetooth: connect to a device identifier with an
 * AuthenticationRequest, which can throw ReaderConnectionError, plus enable and disable, scan mode
 * and sensitivity settings, and disposal.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

interface BluetoothConnectionManager {

    void connectToDevice(@NonNull String identifier, @NonNull AuthenticationRequest authRequest) throws ReaderConnectionError;

    void disable();

    void enable();

    @NonNull
    BluetoothScanMode getBluetoothBackgroundScanMode();

    boolean isEnabled();

    void setBluetoothBackgroundScanMode(@NonNull BluetoothScanMode bluetoothScanMode);

    void setBluetoothConnectionSensitivity(@NonNull BluetoothConnectionSensitivity connection);

    void dispose();
}
