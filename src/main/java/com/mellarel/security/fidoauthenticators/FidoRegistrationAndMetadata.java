/*
 * Immutable holder that passes the three string results of one registration around together; the
 * fields are package-visible finals set once by the constructor, and nothing here checks them for
 * null.
 */
package com.mellarel.security.fidoauthenticators;

/**
 * The result of an authenticator registration: the assertion, the encrypted key handle to store and
 * the new registration count packet.
 */
class FidoRegistrationAndMetadata {
    final String assertion;
    final String keyHandle;
    final String registrationCount;

    FidoRegistrationAndMetadata(String assertion, String keyHandle, String registrationCount) {
        this.assertion = assertion;
        this.keyHandle = keyHandle;
        this.registrationCount = registrationCount;
    }
}
