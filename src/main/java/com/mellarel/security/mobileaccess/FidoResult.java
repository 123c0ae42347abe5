/*
 * One constant per client outcome, with the final constant as the fallback for any status the
 * others do not match.
 */
package com.mellarel.security.mobileaccess;

/**
 * The outcome of a FIDO client operation; GALLAGHER_UNKNOWN stands for a status the client does not know.
 */
public enum FidoResult {
    SUCCESS,
    FAILURE,
    CANCELED,
    NO_MATCH,
    INCORRECT_ORIGIN,
    NOT_INSTALLED,
    NOT_COMPATIBLE,
    APP_NOT_FOUND,
    UPDATE,
    TRANSACTION_ERROR,
    TSI_ERROR,
    WAIT_USER_ACTION,
    INSECURE_TRANSPORT,
    PROTOCOL_ERROR,
    ALREADY_INITIALIZED,
    KEY_DISAPPEARED_PERMANENTLY,
    USER_LOCKOUT,
    USER_NOT_ENROLLED,
    GALLAGHER_UNKNOWN
}
