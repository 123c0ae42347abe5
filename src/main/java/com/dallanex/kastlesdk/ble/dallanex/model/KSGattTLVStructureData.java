package com.dallanex.kastlesdk.ble.dallanex.model;

/**
 * One type-length-value item read from a reader characteristic.
 */
public class KSGattTLVStructureData {
    private int mGattType;
    private int mGattLength;
    private byte[] mGattValue;


    public int getGattType() {
        return mGattType;
    }

    public void setGattType(int gattType) {
        this.mGattType = gattType;
    }

    public int getGattLength() {
        return mGattLength;
    }

    public void setGattLength(int gattLength) {
        this.mGattLength = gattLength;
    }

    public byte[] getGattValue() {
        return mGattValue;
    }

    public void setGattValue(byte[] gattValue) {
        this.mGattValue = gattValue;
    }
}
