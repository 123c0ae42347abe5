/*
 * Represents why a connection ended, as one of three concrete cases that each carry the Bluetooth
 * connection involved, which may be null: a successful authentication result, a failure with its
 * Throwable, or a disabled state.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract class DisconnectReason {
    @Nullable
    final BluetoothConnection connection;

    static class Ok extends DisconnectReason {
        @NonNull
        final AuthenticationResult authenticationResult;

        Ok(@NonNull AuthenticationResult authenticationResult, @Nullable BluetoothConnection connection) {
            super(connection);
            this.authenticationResult = authenticationResult;
        }
    }

    static class Error extends DisconnectReason {
        @NonNull
        final Throwable error;

        Error(@NonNull Throwable error, @Nullable BluetoothConnection connection) {
            super(connection);
            this.error = error;
        }
    }

    static class Disabled extends DisconnectReason {
        Disabled(@Nullable BluetoothConnection connection) {
            super(connection);
        }
    }

    /**
     * Package-private, so only classes in this package, such as the three nested cases, can extend
     * this type.
     */
    DisconnectReason(@Nullable BluetoothConnection connection) {
        this.connection = connection;
    }
}
