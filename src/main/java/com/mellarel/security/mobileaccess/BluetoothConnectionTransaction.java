/*
 * Immutable pairing of a PeripheralHandle with the AuthenticationRequest for connecting to it;
 * both are fixed at construction and the connect reason is read through from the request rather
 * than stored.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

// Records a request to connect to a specific Bluetooth handle
class BluetoothConnectionTransaction {
    @NonNull
    private final PeripheralHandle mHandle;
    @NonNull
    private final AuthenticationRequest mRequest;


    BluetoothConnectionTransaction(@NonNull PeripheralHandle handle, @NonNull AuthenticationRequest request) {
        mRequest = request;
        mHandle = handle;
    }

    @NonNull
    public PeripheralHandle getHandle() {
        return mHandle;
    }

    @NonNull
    public AuthenticationRequest getRequest() {
        return mRequest;
    }

    @NonNull
    public ConnectReason getConnectReason() {
        // Delegates on every call, so the reason always matches the held request.
        return mRequest.getConnectReason();
    }
}
