/*
 * Defines authentication-token failures as Throwables that each report a fixed short tag through
 * stringValue, which toString also returns. NetworkError and Unexpected carry the causing
 * Throwable; Cancelled and CredentialNotFound carry none.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

public abstract class AuthenticationTokenError extends Throwable implements com.mellarel.security.mobileaccess.StringValueConvertible {

    AuthenticationTokenError(@NonNull Throwable throwable) {
        super(throwable);
    }

    /**
     * Returns the tag in place of Throwable's default class name and message text.
     */
    @Override
    @NonNull
    public String toString() {
        return stringValue();
    }

    public static class NetworkError extends AuthenticationTokenError {
        public NetworkError(@NonNull Throwable throwable) {
            super(throwable);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "networkError";
        }
    }

    public static class Unexpected extends AuthenticationTokenError {
        public Unexpected(@NonNull Throwable throwable) {
            super(throwable);
        }

        @NonNull
        @Override
        public String stringValue() {
            return "unexpected";
        }

    }

    public static class Cancelled extends AuthenticationTokenError {
        @Override
        @NonNull
        public String stringValue() {
            return "cancelled";

        }
    }

    public static class CredentialNotFound extends AuthenticationTokenError {
        @Override
        @NonNull
        public String stringValue() {
            return "credentialNotFound";
        }
    }

    /**
     * Cancelled and CredentialNotFound declare no constructors, so their implicit ones call this
     * cause-less constructor.
     */
    AuthenticationTokenError() {
    }
}
