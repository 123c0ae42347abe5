/*
 * Turns one Bluetooth LE advertisement into flags, device name, first service UUID, TX power and
 * reader parameters. It derives path loss from TX power, RSSI and sensitivity through
 * Util.calculatePathLossAdjustedByDBm. One constructor reads an Android ScanResult; the other
 * walks raw scan-record bytes as length-type-value fields. Reader parameters come from
 * manufacturer data under company id 0x03c9, and only the ScanResult path falls back to building
 * them from the first service UUID. setSensitivity recomputes path loss from the stored TX power
 * and RSSI.
 */
package com.mellarel.security.mobileaccess;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothAdvertisement {
    /**
     * parsePacket compares this with the little-endian company id that opens manufacturer data,
     * and parseScanResult uses it as the lookup key.
     */
    private static final short GGL_MANUFACTURER_ID = 0x03c9;

    private int mFlags;
    @Nullable
    private String mDeviceName;
    @Nullable
    private UUID mServiceUuid;
    @Nullable
    private BluetoothReaderParameters bluetoothReaderParameters;
    private int mTxPower;
    private int mRssi;
    private double mPathLoss;
    private double mSensitivity;
    @NonNull
    private final BluetoothPeripheral mPeripheral;

    /**
     * Decoded reader settings, filled either from a six-byte manufacturer payload or from defaults
     * plus the first service UUID.
     */
    static public class BluetoothReaderParameters {
        private int mVersion;
        private boolean mTwoFactorMode;
        private boolean mNfcEnabled;
        private double mTxPower;
        private double mAutoConnectPathLoss;
        private double mManualConnectPathLoss;
        private int mFacilityId;
        private byte[] mRawData;

        BluetoothReaderParameters(int facilityId) {
            mFacilityId = facilityId;
        }

        BluetoothReaderParameters(@Nullable byte[] data, short manufacturerId) {
            // Any other length leaves every field at its default, facilityId 0 and mRawData null,
            // which parseScanResult uses as its signal to fall back.
            if (data == null || data.length != 6) {
                return;
            }

            // mRawData is the company id as two little-endian bytes followed by the six data
            // bytes, eight bytes in all; for 0x03c9 it starts 0xc9, 0x03.
            byte[] manufacturerIdBytes = new byte[]{(byte) (manufacturerId & 0x00ff), (byte) ((manufacturerId >> 8) & 0x00ff)};
            mRawData = new byte[data.length + 2];
            System.arraycopy(manufacturerIdBytes, 0, mRawData, 0, 2);
            System.arraycopy(data, 0, mRawData, 2, data.length);

            // Fields are read across byte boundaries. For data 1D 2A 85 01 02 03: version 1,
            // two-factor and NFC both true, TX power (1<<4 | 2) - 26 = -8, auto-connect path loss
            // (10<<2 | 2) * 2 = 84, and manual path loss 5 * 2 = 10.
            mVersion = (data[0] & 0xf0) >> 4;
            mTwoFactorMode = ((data[0] & 0x08) >> 3) != 0;
            mNfcEnabled = ((data[0] & 0x04) >> 2) != 0;
            mTxPower = ((data[0] & 0x03) << 4 | ((data[1] & 0xf0) >> 4)) - 26;
            mAutoConnectPathLoss = ((data[1] & 0x0f) << 2 | ((data[2] & 0xc0) >> 6)) * 2;
            mManualConnectPathLoss = (data[2] & 0x3f) * 2;
            byte[] byteValue = Arrays.copyOfRange(data, 3, 6);
            // The three id bytes plus a zero high byte are read little-endian, so 01 02 03 gives
            // 0x030201 = 197121, and the id is never negative.
            mFacilityId = ByteBuffer
                    .allocate(4)
                    .put(byteValue)
                    .put((byte) 0x00)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getInt(0);
        }

        /**
         * Fallback that uses version 0, fixed path-loss thresholds of 45 and 64, the advertised TX
         * power, and a facility id from the low 24 bits of the first UUID's least significant
         * half. With no UUIDs, the facility id stays 0 and mRawData stays null.
         */
        BluetoothReaderParameters(ScanRecord scanRecord, int txPower) {
            mVersion = 0;
            mTxPower = txPower;
            mAutoConnectPathLoss = 45;
            mManualConnectPathLoss = 64;
            List<ParcelUuid> uuids = scanRecord.getServiceUuids();
            if (uuids != null && !uuids.isEmpty()) {
                // The cast to int happens before the mask, which does no harm because only the low
                // 24 bits are kept.
                mFacilityId = (int) uuids.get(0).getUuid().getLeastSignificantBits() & 0x00ffffff;
                byte[] fullGuid = UuidUtils.asBytes(uuids.get(0).getUuid());
                if (fullGuid.length >= 16) {
                    mRawData = Arrays.copyOfRange(fullGuid, 8, 16);
                }
            }
        }

        public int getVersion() {
            return mVersion;
        }

        public boolean isTwoFactorMode() {
            return mTwoFactorMode;
        }

        public boolean isNfcEnabled() {
            return mNfcEnabled;
        }

        public double getTxPower() {
            return mTxPower;
        }

        public double getAutoConnectPathLoss() {
            return mAutoConnectPathLoss;
        }

        public double getManualConnectPathLoss() {
            return mManualConnectPathLoss;
        }

        public int getFacilityId() {
            return mFacilityId;
        }

        byte[] getRawData() {
            return mRawData;
        }


        @Override
        public String toString() {
            return "Version:" + getVersion()
                    + " FacilityID:" + getFacilityId()
                    + " AutoConnect:" + getAutoConnectPathLoss()
                    + " ManualConnect:" + getManualConnectPathLoss();

        }
    }

    @TargetApi(21)
    BluetoothAdvertisement(@NonNull BluetoothPeripheral peripheral, @NonNull ScanResult scanResult, double sensitivity) {
        // Parsing runs first so that getTxPower returns the advertised value when path loss is
        // computed; with no scan record, TX power stays 0.
        parseScanResult(scanResult);
        mPeripheral = peripheral;
        mRssi = scanResult.getRssi();
        mPathLoss = Util.calculatePathLossAdjustedByDBm(getTxPower(), scanResult.getRssi(), sensitivity);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothAdvertisement(@NonNull BluetoothPeripheral peripheral, int rssi, @NonNull byte[] scanRecord, double sensitivity) {
        parsePacket(ByteBuffer.wrap(scanRecord));
        mPeripheral = peripheral;
        mRssi = rssi;
        mPathLoss = Util.calculatePathLossAdjustedByDBm(getTxPower(), rssi, sensitivity);
    }

    @TargetApi(21)
    private void parseScanResult(ScanResult scanResult) {
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord == null) {
            return;
        }
        mFlags = scanRecord.getAdvertiseFlags();
        mTxPower = scanRecord.getTxPowerLevel();
        // getTxPowerLevel reports Integer.MIN_VALUE when the TX power field is absent, and 12 is
        // used instead.
        if (mTxPower == Integer.MIN_VALUE) {
            mTxPower = 12;
        }
        if (scanRecord.getServiceUuids() != null && !scanRecord.getServiceUuids().isEmpty()) {
            mServiceUuid = scanRecord.getServiceUuids().get(0).getUuid();
        } else {
            mServiceUuid = null;
        }

        // SparseArray.get returns null when nothing is stored under that id, and the constructor
        // returns early on null just as it does for a wrong length.
        bluetoothReaderParameters = new BluetoothReaderParameters((byte[])scanRecord.getManufacturerSpecificData().get(GGL_MANUFACTURER_ID), GGL_MANUFACTURER_ID);

        // Facility id 0 means no usable manufacturer data.
        if (bluetoothReaderParameters.getFacilityId() == 0) {
            bluetoothReaderParameters = new BluetoothReaderParameters(scanRecord, mTxPower);
        }
        mDeviceName = scanRecord.getDeviceName();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void parsePacket(ByteBuffer scanRecord) {
        byte fieldLength;
        byte fieldName;
        Map<Byte, byte[]> fieldValues = new HashMap<Byte, byte[]>();
        // Each field is one length byte, then a type byte and length-1 value bytes; for 02 01 06
        // the flags become 6. A zero length or a field longer than the bytes left ends the walk,
        // and a repeated type keeps its last value.
        while (scanRecord.remaining() > 0) {
            fieldLength = scanRecord.get();
            if (fieldLength == 0x00)
                break; // Reached end prematurely.
            // The mask reads the length byte as 0 to 255; a length of 1 gives an empty value.
            int valueLength = (fieldLength & 0xff) - 1;
            if (scanRecord.remaining() < valueLength + 1)
                break;
            fieldName = scanRecord.get();
            byte[] value = new byte[valueLength];
            scanRecord.get(value, 0, valueLength);
            fieldValues.put(fieldName, value);
        }

        if (fieldValues.get((byte) 0x01) != null && fieldValues.get((byte) 0x01).length > 0) {
            mFlags = fieldValues.get((byte) 0x01)[0];
        }
        if (fieldValues.get((byte) 0x0a) != null && fieldValues.get((byte) 0x0a).length > 0) {
            // The TX power byte is signed, so 0xF4 reads as -12.
            mTxPower = fieldValues.get((byte) 0x0a)[0];
        }
        if (fieldValues.get((byte) 0xff) != null && fieldValues.get((byte) 0xff).length >= 2) {
            // Manufacturer specific data, prefixed by the little-endian company id
            byte[] val = fieldValues.get((byte) 0xff);
            int companyId = ((val[1] & 0x00ff) << 8) + (val[0] & 0x00ff);
            // Only data under this id is decoded. Without it, bluetoothReaderParameters stays null
            // on this path, because there is no UUID fallback here.
            if (companyId == GGL_MANUFACTURER_ID) {
                byte[] manufacturerSpecificData = Arrays.copyOfRange(val, 2, val.length);
                bluetoothReaderParameters = new BluetoothReaderParameters(manufacturerSpecificData, (short) companyId);
            }
        }
        // new String decodes with the platform default charset, which is UTF-8 on Android.
        if (fieldValues.get((byte) 0x09) != null) {
            // Complete local name, preferred over the shortened one
            mDeviceName = new String(fieldValues.get(((byte) 0x09)));
        } else if (fieldValues.get((byte) 0x08) != null) {
            // Shortened device name
            mDeviceName = new String(fieldValues.get(((byte) 0x08)));
        }
        if (fieldValues.get((byte) 0x07) != null) {
            // Complete List of 128-bit Service Class UUIDs
            mServiceUuid = Util.parse128BitUuid(fieldValues.get((byte) 0x07));
        } else if (fieldValues.get((byte) 0x06) != null) {
            // Incomplete List of 128-bit Service Class UUIDs
            mServiceUuid = Util.parse128BitUuid(fieldValues.get((byte) 0x06));
        }
    }

    public BluetoothPeripheral getPeripheral() {
        return mPeripheral;
    }

    public int getFlags() {
        return mFlags;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public UUID getServiceUUID() {
        return mServiceUuid;
    }

    @Nullable
    public BluetoothReaderParameters getBluetoothReaderParameters() {
        return bluetoothReaderParameters;
    }

    public int getTxPower() {
        return mTxPower;
    }

    public int getRssi() {
        return mRssi;
    }

    public double getPathLoss() {
        return mPathLoss;
    }

    public double getSensitivity() {
        return mSensitivity;
    }

    /**
     * Path loss is recomputed from the stored RSSI and TX power, so only the sensitivity term
     * changes here.
     */
    public void setSensitivity(double sensitivity) {
        mSensitivity = sensitivity;
        mPathLoss = Util.calculatePathLossAdjustedByDBm(mTxPower, mRssi, sensitivity);
    }

    @Override
    public String toString() {

        return "{BluetoothPeripheral:" + getPeripheral().toString() + "}" + '\n'
                + "{PathLoss:" + getPathLoss() + "}" + '\n'
                + "{Flags:" + getFlags() + "}" + '\n'
                + "{DeviceName:" + getDeviceName() + "}" + '\n'
                + "{ServiceUUID:" + getServiceUUID() + "}" + '\n'
                + "{TxPower:" + getTxPower() + "}" + '\n'
                + "{BluetoothReaderParameters:" + getBluetoothReaderParameters() + "}";
    }

}
