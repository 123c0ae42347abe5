package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/** A failed mobile keys operation, with its error code. */
public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;
    private final StatusWord statusWord;

    public MobileKeysException(MobileKeysApiErrorCode errorCode, String message) {
        this(message, errorCode, null, null);
    }

    public MobileKeysException(String message, MobileKeysApiErrorCode errorCode, Throwable cause, StatusWord statusWord) {
        super(message, cause);
        this.errorCode = errorCode;
        this.statusWord = statusWord;
    }

    /** The card's answer that failed the operation, if one did. */
    public StatusWord getStatusWord() {
        return statusWord;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }
}
