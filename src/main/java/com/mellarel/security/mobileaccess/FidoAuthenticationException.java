/*
 * Checked exception for a failed FIDO authentication that may carry the FidoResult involved; the
 * message-only constructor leaves getResult returning null.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

public class FidoAuthenticationException extends Exception {

    @Nullable
    private FidoResult mResult;

    FidoAuthenticationException(String message) {
        super(message);
    }

    FidoAuthenticationException(String message, @Nullable FidoResult result) {
        super(message);
        mResult = result;
    }

    @Nullable
    public FidoResult getResult() {
        return mResult;
    }

}
