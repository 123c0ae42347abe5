/*
 * Null checks that raise SDK error types: a storage error code raises AlStorageException, and any
 * other code raises IllegalArgumentException with the code placed before the message.
 */
package com.telmetia.accesssdk.exceptions;

import com.telmetia.accesssdk.enums.AlErrorCode;

public final class AlObjects {
    private AlObjects() {
    }

    /** Returns the value, or throws with the message and the error code when it is null. */
    public static <T> T requireNonNull(T value, String message, AlErrorCode code) {
        if (value == null) {
            if (code == AlErrorCode.SDK_STORAGE_ERROR) throw new AlStorageException(message);
            // Example: SDK_NETWORK_ERROR with "no url" gives the message "SDK_NETWORK_ERROR: no
            // url".
            throw new IllegalArgumentException(code + ": " + message);
        }
        return value;
    }
}
