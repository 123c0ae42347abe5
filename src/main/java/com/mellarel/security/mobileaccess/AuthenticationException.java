/*
 * Checked exception family for reader authentication. The base class is abstract, so each failure
 * is thrown as one of its nested subclasses. Subclasses without a cause carry a fixed message or a
 * fixed prefix plus detail, and those with a cause wrap the lower-level error of their stage.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Why an authentication exchange with a reader failed, by stage.
 */
abstract class AuthenticationException extends Exception {
    AuthenticationException(String message) {
        super(message);
    }

    AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Carries no cause or detail; the fixed message alone says no credential matched.
     */
    static class CouldNotFindUserId extends AuthenticationException {
        CouldNotFindUserId() {
            super("No credential is registered for the reader's facility");
        }
    }

    /**
     * The detail is appended after a colon to a fixed prefix, as in InvalidAccessDecision.
     */
    static class InvalidResponseReceived extends AuthenticationException {
        InvalidResponseReceived(@NonNull String detail) {
            super("Invalid response received: " + detail);
        }
    }

    static class InvalidAccessDecision extends AuthenticationException {
        InvalidAccessDecision(@NonNull String detail) {
            super("Invalid access decision: " + detail);
        }
    }

    /**
     * This class and the two that follow each wrap the cause from a separate waiting stage, so a
     * handler can tell which stage failed by type alone.
     */
    static class ErrorAfterSendingUserId extends AuthenticationException {
        ErrorAfterSendingUserId(Throwable cause) {
            super("Error after sending the user id", cause);
        }
    }

    static class ErrorWaitingForDeviceUnlock extends AuthenticationException {
        ErrorWaitingForDeviceUnlock(Throwable cause) {
            super("Error waiting for the device to be unlocked", cause);
        }
    }

    static class ErrorWaitingForAccessDecision extends AuthenticationException {
        ErrorWaitingForAccessDecision(Throwable cause) {
            super("Error waiting for the access decision", cause);
        }
    }

    static class InvalidFidoResponse extends AuthenticationException {
        InvalidFidoResponse(Throwable cause) {
            super("Invalid FIDO response", cause);
        }
    }
}
