/*
 * Holds the identifiers of one FIDO credential, given either directly or copied from a
 * Database.FidoCredential, plus a shared empty sentinel. Byte arrays are stored and returned as
 * the same references, without copying.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.io.Serializable;

class FidoCredential implements Serializable {
    @NonNull
    private static final FidoCredential mEmptyCredential = new FidoCredential();

    @NonNull
    private final byte[] mCredentialId;

    @NonNull
    private final String mAppId;
    @NonNull
    private final byte[] mAaid;
    @NonNull
    private final byte[] mKeyId;

    private FidoCredential() {
        mCredentialId = new byte[0];
        mAppId = "";
        mAaid = new byte[0];
        mKeyId = new byte[0];
    }

    FidoCredential(@NonNull byte[] credentialId, @NonNull String appId, @NonNull byte[] aaid, @NonNull byte[] keyId) {
        mCredentialId = credentialId;
        mAppId = appId;
        mAaid = aaid;
        mKeyId = keyId;
    }

    FidoCredential(Database.FidoCredential credential) {
        mCredentialId = credential.credentialId;
        mAppId = credential.appId;
        mAaid = credential.aaid;
        mKeyId = credential.keyId;
    }

    @NonNull
    public byte[] getCredentialId() {
        return mCredentialId;
    }

    @NonNull
    public String getAppId() {
        return mAppId;
    }

    @NonNull
    public byte[] getAaid() {
        return mAaid;
    }

    @NonNull
    public byte[] getKeyId() {
        return mKeyId;
    }

    @NonNull
    public static FidoCredential empty() {
        return mEmptyCredential;
    }

    /**
     * @return true if this FidoCredential is an empty credential, false otherwise
     */
    public boolean isEmpty() {
        return this == mEmptyCredential;
    }
}
