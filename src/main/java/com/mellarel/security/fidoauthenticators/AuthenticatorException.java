/*
 * A checked exception that keeps both a message and the underlying cause of a failed authenticator
 * operation.
 */
package com.mellarel.security.fidoauthenticators;

/**
 * An authenticator operation (key generation, signing, key handle checks) failed.
 */
class AuthenticatorException extends Exception {
    AuthenticatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
