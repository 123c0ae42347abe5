/*
 * Pair of byte arrays set in one constructor call, both kept by reference and replaceable through
 * the setters.
 */
package com.dallanex.kastlesdk.ble.dallanex.model;

/**
 * What a PKOC reader sends first: its nonce and its source GUID.
 */
public class KSPKOCReaderValidationMetaData {
    private byte[] mNonce;
    private byte[] mSourceGuid;

    /**
     * Neither array is checked for null or length here.
     */
    public KSPKOCReaderValidationMetaData(byte[] nonce, byte[] sourceGuid) {
        mNonce = nonce;
        mSourceGuid = sourceGuid;
    }


    public byte[] getNonce() {
        return mNonce;
    }

    public void setNonce(byte[] nonce) {
        this.mNonce = nonce;
    }

    public byte[] getSourceGuid() {
        return mSourceGuid;
    }

    public void setSourceGuid(byte[] sourceGuid) {
        this.mSourceGuid = sourceGuid;
    }
}
