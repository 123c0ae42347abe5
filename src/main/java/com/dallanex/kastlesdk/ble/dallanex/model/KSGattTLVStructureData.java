/*
 * Holder for a type-length-value item whose identity is its type alone, so hash-based collections
 * keep at most one item per type and find items by type.
 */
package com.dallanex.kastlesdk.ble.dallanex.model;

/**
 * One type-length-value item read from a reader characteristic.
 */
public class KSGattTLVStructureData {
    private int mGattType;
    private int mGattLength;
    private byte[] mGattValue;

    /**
     * An item built from the type alone has a null value and length 0.
     */
    public KSGattTLVStructureData(int gattType) {
        mGattType = gattType;
    }

    public KSGattTLVStructureData(int gattType, byte[] gattValue) {
        mGattType = gattType;
        setGattValue(gattValue);
    }


    public int getGattType() {
        return mGattType;
    }

    public void setGattType(int gattType) {
        // Changing the type also changes the hash code, so do it only while the item is outside
        // any hash-based collection.
        this.mGattType = gattType;
    }

    public int getGattLength() {
        return mGattLength;
    }

    /**
     * Unlike setGattValue, this sets the length without touching the value.
     */
    public void setGattLength(int gattLength) {
        this.mGattLength = gattLength;
    }

    public byte[] getGattValue() {
        return mGattValue;
    }

    /** The length follows the value. */
    public void setGattValue(byte[] gattValue) {
        this.mGattValue = gattValue;
        this.mGattLength = gattValue != null ? gattValue.length : 0;
    }

    /** Items are looked up by their type alone. */
    @Override
    public boolean equals(Object object) {
        // Example: items (type 3, value 01) and (type 3, value 02 02) are equal and share the hash
        // 3.
        return object instanceof KSGattTLVStructureData && ((KSGattTLVStructureData) object).mGattType == mGattType;
    }

    @Override
    public int hashCode() {
        return mGattType;
    }
}
