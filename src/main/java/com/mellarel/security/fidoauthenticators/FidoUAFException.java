/*
 * Checked exception that pairs a message and an optional cause with a FidoUAFErrorCode, which the
 * client turns into operation responses.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.NonNull;

import org.json.JSONException;

public class FidoUAFException extends Exception {
    private final FidoUAFErrorCode errorCode;

    FidoUAFException(FidoUAFErrorCode fidoUafErrorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = fidoUafErrorCode;
    }

    FidoUAFException(FidoUAFErrorCode fidoUafErrorCode, JSONException cause) {
        // Reuses the JSON exception's message as this exception's message.
        super(cause.getMessage(), cause);
        this.errorCode = fidoUafErrorCode;
    }

    FidoUAFException(FidoUAFErrorCode fidoUafErrorCode, String message) {
        super(message);
        this.errorCode = fidoUafErrorCode;
    }

    @NonNull
    public static FidoUAFErrorCode extractErrorCode(@NonNull Throwable thrown) {
        // Inspects only the direct cause. A FidoUAFException passed in itself therefore yields
        // UNKNOWN unless its own cause is also a FidoUAFException.
        Object frozen = thrown.getCause();
        if (frozen instanceof FidoUAFException) {
            return ((FidoUAFException) frozen).getErrorCode();
        }
        return FidoUAFErrorCode.UNKNOWN;
    }

    @NonNull
    public FidoUAFErrorCode getErrorCode() {
        return this.errorCode;
    }
}
