/*
 * Checked exceptions for cloud communication failures, each subclass reporting a fixed camel-case
 * token through stringValue so callers can map the error to a string. The base constructors are
 * package-private, so only code in this package can add subclasses; subclasses take a message, a
 * cause or a status code.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * Base class for errors raised when communicating with the cloud.
 */
abstract public class CloudNetworkConnectionError extends Exception implements StringValueConvertible {

    CloudNetworkConnectionError() {
        super();
    }

    CloudNetworkConnectionError(@NonNull final String message) {
        super(message);
    }

    /**
     * With only a cause, Throwable sets the message to the cause's toString().
     */
    CloudNetworkConnectionError(@NonNull final Throwable cause) {
        super(cause);
    }

    /**
     * A network failure has occurred
     */
    public static class NetworkFailure extends CloudNetworkConnectionError {

        /**
         * The token stays networkFailure whatever the cause, so the cause is the only detail kept.
         */
        public NetworkFailure(@NonNull final Throwable cause) {
            super(cause);
        }

        @NonNull
        public String stringValue() {
            return "networkFailure";
        }
    }

    /**
     * The user cancelled the authentication.
     */
    public static class AuthenticationCancelled extends CloudNetworkConnectionError {

        public AuthenticationCancelled() {
            super("Authentication cancelled");
        }

        @NonNull
        public String stringValue() {
            return "authenticationCancelled";
        }
    }

    /**
     * Error thrown when notifications link is unavailable.
     */
    public static class NotificationsUnavailable extends CloudNetworkConnectionError {

        public NotificationsUnavailable() {
            super("Notifications link is unavailable");
        }

        @NonNull
        public String stringValue() {
            return "notificationsUnavailable";
        }
    }

    /**
     * Error thrown when mobile cred not found
     */
    public static class MobileCredentialNotFound extends CloudNetworkConnectionError {

        public MobileCredentialNotFound() {
            super("Mobile credential not found");
        }

        @NonNull
        public String stringValue() {
            return "mobileCredentialNotFound";
        }
    }

    /**
     * Keeps the status code both in the message and in a field; 404 gives "Unexpected status code
     * 404".
     */
    public static class UnexpectedStatusCode extends CloudNetworkConnectionError {

        private final int mStatusCode;

        public UnexpectedStatusCode(final int statusCode) {
            super("Unexpected status code " + statusCode);
            mStatusCode = statusCode;
        }

        /**
         * The token is the same for every code; read getStatusCode for the number.
         */
        @NonNull
        public String stringValue() {
            return "unexpectedStatusCode";
        }

        public int getStatusCode() {
            return mStatusCode;
        }
    }

    public static class E2ePublicKeyError extends CloudNetworkConnectionError {

        public E2ePublicKeyError(@NonNull final Throwable cause) {
            super(cause);
        }

        @NonNull
        public String stringValue() {
            return "e2ePublicKeyError";
        }
    }
}
