package com.assaabloy.mobilekeys.api;

/** A failed mobile keys operation, with its error code. */
public class MobileKeysException extends Exception {
    private final MobileKeysApiErrorCode errorCode;

    public MobileKeysException(MobileKeysApiErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }
}
