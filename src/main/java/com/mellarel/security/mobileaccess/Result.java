/*
 * Models one authentication attempt's outcome as either Ok, wrapping the AuthenticationResult, or
 * Fail, wrapping the AuthenticationException, so callers branch on the subtype. Each subclass
 * holds its value in a final field set once in its constructor.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * The result of a single authentication attempt.
 */
abstract class Result {
    static class Ok extends Result {
        @NonNull
        final AuthenticationResult authenticationResult;
        Ok(@NonNull AuthenticationResult authenticationResult) {
            this.authenticationResult = authenticationResult;
        }
    }

    static class Fail extends Result {
        @NonNull
        final AuthenticationException authenticationError;
        Fail(@NonNull AuthenticationException authenticationError) {
            this.authenticationError = authenticationError;
        }
    }
}
