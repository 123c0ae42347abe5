/*
 * Contract for Bluetooth access as RxJava Observables: connecting to a PeripheralHandle with
 * AssociatedConnectionData, scanning for advertisements of given facility ids in a scan mode, and
 * setting connection sensitivity.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Observable;

interface BluetoothService {

    enum BluetoothState {
        OFF,
        ON
    }

    @NonNull
    Observable<BluetoothConnection> connectTo(@NonNull PeripheralHandle handle, @NonNull AssociatedConnectionData connectionData);

    @NonNull
    Observable<BluetoothAdvertisement> scan(@NonNull int[] facilityIds, BluetoothScanMode mode);

    void setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity sensitivity);

}
