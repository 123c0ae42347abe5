/*
 * Checked exception for Bluetooth failures, built from a message and optionally a cause; only the
 * message-only constructor is public.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class BluetoothError extends Exception {
    public BluetoothError(@NonNull String errorMessage) {
        super(errorMessage);
    }

    BluetoothError(@NonNull String errorMessage, @Nullable Throwable cause) {
        super(errorMessage, cause);
    }
}
