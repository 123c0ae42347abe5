/*
 * Plain holder extending KSBLEDevice. The constructor fixes the type string passed to the base
 * class, and every advertisement field stays zero, false or null until set.
 */
package com.dallanex.kastlesdk.ble.dallanex.model;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import java.util.UUID;

/**
 * A Dallanex reader seen in a scan, with the flags of its advertisement.
 */
public class KSBLEDallanexDevice extends KSBLEDevice {
    /**
     * The raw flag byte is kept alongside the separate booleans; nothing here keeps the two in
     * step.
     */
    private byte mDallanexFlag;
    private boolean mDpsFlag;
    private boolean mEPackFlag;
    private boolean mRexFlag;
    private boolean mCardinalDevice;
    private UUID mServiceUUID;
    /**
     * TX power is stored as given; nothing here converts or bounds it.
     */
    private int mTxPower;

    /**
     * Every instance passes the same type string to the base class.
     */
    public KSBLEDallanexDevice() {
        super("DALLANEX");
    }

    public byte getDallanexFlag() {
        return mDallanexFlag;
    }

    public void setDallanexFlag(byte dallanexFlag) {
        this.mDallanexFlag = dallanexFlag;
    }

    public boolean isDpsFlag() {
        return mDpsFlag;
    }

    public void setDpsFlag(boolean dpsFlag) {
        this.mDpsFlag = dpsFlag;
    }

    public boolean isEPackFlag() {
        return mEPackFlag;
    }

    public void setEPackFlag(boolean ePackFlag) {
        this.mEPackFlag = ePackFlag;
    }

    public boolean isRexFlag() {
        return mRexFlag;
    }

    public void setRexFlag(boolean rexFlag) {
        this.mRexFlag = rexFlag;
    }

    public boolean isCardinalDevice() {
        return mCardinalDevice;
    }

    public void setIsCardinalDevice(boolean cardinalDevice) {
        this.mCardinalDevice = cardinalDevice;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.mServiceUUID = serviceUUID;
    }

    public int getTxPower() {
        return mTxPower;
    }

    public void setTxPower(int txPower) {
        this.mTxPower = txPower;
    }
}
