/*
 * Holds one authenticator's fixed settings: its AAID bytes, version, signing algorithm, public-key
 * encoding, and whether its keys must be encrypted and the user must authenticate. The aaid array
 * is kept as passed, not copied, so a later change to it through the caller's reference shows here
 * too.
 */
package com.mellarel.security.fidoauthenticators;

/**
 * Fixed parameters of one authenticator, written into its assertions and used for its keys.
 */
class FidoAuthenticatorParams {
    final byte[] aaid;
    final short version;
    final FidoAuthenticationAlgorithm authenticationAlgorithm;
    final FidoPublicKeyEncoding publicKeyEncoding;
    final boolean isKeyEncryptionRequired;
    final boolean isUserAuthenticationRequired;

    FidoAuthenticatorParams(byte[] aaid, short version, FidoAuthenticationAlgorithm authenticationAlgorithm,
                            FidoPublicKeyEncoding publicKeyEncoding, boolean isKeyEncryptionRequired,
                            boolean isUserAuthenticationRequired) {
        this.aaid = aaid;
        this.version = version;
        this.authenticationAlgorithm = authenticationAlgorithm;
        this.publicKeyEncoding = publicKeyEncoding;
        this.isKeyEncryptionRequired = isKeyEncryptionRequired;
        this.isUserAuthenticationRequired = isUserAuthenticationRequired;
    }
}
