package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Marker class of a disconnect error.
 */
abstract class DisconnectError extends Throwable {
    /**
     * Indicates the remote end has closed the connection.
     */
    static class RemoteClose extends DisconnectError {

    }

    /**
     * Indicates attempting to establish the connection failed.
     */
    static class ErrorEstablishingConnection extends DisconnectError {
        ErrorEstablishingConnection(@NonNull Throwable cause) {
            super(cause);
        }
    }

    /**
     * Extends Throwable directly, so catch (Exception) blocks do not catch any DisconnectError.
     */
    DisconnectError(Throwable cause) {
        super(cause);
    }

    DisconnectError() {

    }
}
