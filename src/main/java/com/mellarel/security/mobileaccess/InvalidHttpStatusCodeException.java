/*
 * A checked exception that keeps the unexpected status code beside its message, so callers can
 * branch on getStatusCode instead of parsing text.
 */
package com.mellarel.security.mobileaccess;

/**
 * The cloud answered with a status code the request did not expect.
 */
class InvalidHttpStatusCodeException extends Exception {
    private final int mStatusCode;

    InvalidHttpStatusCodeException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    int getStatusCode() {
        return mStatusCode;
    }
}
