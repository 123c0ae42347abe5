/*
 * Mutable holder with no checks. Setters keep the given arrays and reader data by reference, so a
 * caller changing an array afterwards changes what this object holds.
 */
package com.dallanex.kastlesdk.ble.dallanex.model;

import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

/**
 * Inputs of the reader-specific part of a PKOC credential.
 */
public class KSPKOCManufactureData {
    private byte[] mHashBytes;
    private byte[] mPublicKeyBytes;
    private KSReaderNetworkData mReaderNetworkData;
    /**
     * Card number held as a hex string, stored as given.
     */
    private String mVirtualCardHex;
    /**
     * Boxed Integer, so an unset bit count is null, and unboxing it into an int would throw.
     */
    private Integer mBitCount;


    public byte[] getHashBytes() {
        return mHashBytes;
    }

    public void setHashBytes(byte[] hashBytes) {
        this.mHashBytes = hashBytes;
    }

    public byte[] getPublicKeyBytes() {
        return mPublicKeyBytes;
    }

    public void setPublicKeyBytes(byte[] publicKeyBytes) {
        this.mPublicKeyBytes = publicKeyBytes;
    }

    public KSReaderNetworkData getReaderNetworkData() {
        return mReaderNetworkData;
    }

    public void setReaderNetworkData(KSReaderNetworkData readerNetworkData) {
        this.mReaderNetworkData = readerNetworkData;
    }

    public String getVirtualCardHex() {
        return mVirtualCardHex;
    }

    public void setVirtualCardHex(String virtualCardHex) {
        this.mVirtualCardHex = virtualCardHex;
    }

    public Integer getBitCount() {
        return mBitCount;
    }

    public void setBitCount(Integer bitCount) {
        this.mBitCount = bitCount;
    }
}
