/*
 * Built either from a message, as AlObjects builds it, or from an underlying cause.
 */
package com.telmetia.accesssdk.exceptions;

/** Unchecked failure of the SDK's secure storage. */
public class AlStorageException extends RuntimeException {
    public AlStorageException(String message) {
        super(message);
    }

    public AlStorageException(Throwable cause) {
        super(cause);
    }
}
