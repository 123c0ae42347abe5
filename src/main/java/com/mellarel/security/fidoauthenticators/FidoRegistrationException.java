/*
 * Exception for a failed registration: the one-argument form leaves the status to
 * FidoASMException, and the two-argument form passes the given status code with a null third
 * argument.
 */
package com.mellarel.security.fidoauthenticators;

/**
 * Registering with an authenticator failed; the status code says how (error by default).
 */
class FidoRegistrationException extends FidoASMException {
    FidoRegistrationException(String message) {
        super(message);
    }

    FidoRegistrationException(String message, FidoASMStatusCode statusCode) {
        super(message, statusCode, null);
    }
}
