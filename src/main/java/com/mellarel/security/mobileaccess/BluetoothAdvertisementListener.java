/*
 * Callback pair for a scan: each advertisement found, then the error that ends the scan.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Receives the advertisements a scan finds, and the error that ends it.
 */
public interface BluetoothAdvertisementListener {
    void onBluetoothAdvertisement(@NonNull BluetoothAdvertisement advertisement);

    void onBluetoothAdvertisementError(@NonNull Throwable error);
}
