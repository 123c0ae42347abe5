/*
 * Holds a public and a private elliptic-curve key as one immutable value. The constructor sets
 * both once, and the getters hand them back unchanged.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;

/**
 * An elliptic-curve key pair used for end-to-end encryption.
 */
class ECKeyPair {
    @NonNull private final ECPublicKey mPublicKey;
    @NonNull private final ECPrivateKey mPrivateKey;

    /**
     * Neither key is checked against the other, so the caller must pass a matching pair.
     */
    ECKeyPair(@NonNull ECPublicKey publicKey, @NonNull ECPrivateKey privateKey) {
        mPublicKey = publicKey;
        mPrivateKey = privateKey;
    }

    @NonNull
    ECPublicKey getPublicKey() {
        return mPublicKey;
    }

    @NonNull
    ECPrivateKey getPrivateKey() {
        return mPrivateKey;
    }
}
