/*
 * Wraps an Android BluetoothDevice so the rest of the code sees a peripheral with an id and a
 * name.
 */
package com.mellarel.security.mobileaccess;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

@SuppressLint("MissingPermission")
class DefaultBluetoothPeripheral implements BluetoothPeripheral
{
    @NonNull private final BluetoothDevice mDevice;

    DefaultBluetoothPeripheral(@NonNull BluetoothDevice device)
    {
        mDevice = device;
    }

    @NonNull
    @Override
    public BluetoothDevice getDevice()
    {
        return mDevice;
    }

    @NonNull
    @Override
    public String getId()
    {
        // The device's hardware address serves as the id, which DefaultBluetoothConnection copies
        // as its device id.
        return mDevice.getAddress();
    }

    @NonNull
    @Override
    public String getName()
    {
        return mDevice.getName();
    }

    @Override
    public String toString()
    {
        return "MAC:" + getId() + " Name:" + getName();
    }
}
