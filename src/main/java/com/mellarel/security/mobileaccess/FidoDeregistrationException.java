/*
 * Signals a failed FIDO deregistration and can carry the result the client reported; getResult
 * returns null when none was passed.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

public class FidoDeregistrationException extends Exception {
    @Nullable
    private final FidoResult mResult;

    FidoDeregistrationException(String message, @Nullable FidoResult result) {
        super(message);
        mResult = result;
    }

    @Nullable
    public FidoResult getResult() {
        return mResult;
    }
}
