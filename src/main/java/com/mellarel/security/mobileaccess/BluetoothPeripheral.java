package com.mellarel.security.mobileaccess;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * Interface for accessing an abstract Bluetooth device
 */
public interface BluetoothPeripheral {

    /**
     * @return peripheral id
     */
    @NonNull
    String getId();

    /**
     * @return name of the device
     */
    @NonNull
    String getName();

    /**
     * @return {@link BluetoothDevice} the peripheral stands for
     */
    @NonNull
    BluetoothDevice getDevice();
}
