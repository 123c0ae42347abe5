/*
 * A checked exception holding a message, the ASM status code to report and optional response data,
 * all set once at construction.
 */
package com.mellarel.security.fidoauthenticators;

import androidx.annotation.Nullable;

/**
 * An ASM failure carrying the status code (and optional response data) to report to the caller.
 * Without a status code it stands for UAF_ASM_STATUS_ERROR.
 */
class FidoASMException extends Exception {
    final FidoASMStatusCode statusCode;
    @Nullable
    final Object responseData;

    FidoASMException(String message) {
        this(message, FidoASMStatusCode.UAF_ASM_STATUS_ERROR, null);
    }

    /**
     * Subclasses such as FidoAuthenticationException set the status and data through this
     * constructor.
     */
    FidoASMException(String message, FidoASMStatusCode statusCode, @Nullable Object responseData) {
        super(message);
        this.statusCode = statusCode;
        this.responseData = responseData;
    }
}
