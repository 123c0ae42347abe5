/*
 * Walks a raw advertisement record to find the iBeacon manufacturer structure, copying its UUID,
 * major and power into a beacon device. The scan filter lets only such advertisements through. The
 * minor is read past but not stored, and parsing stops at the first match.
 */
package com.dallanex.kastlesdk.ble.dallanex.util;

import android.bluetooth.le.ScanFilter;

import com.dallanex.kastlesdk.ble.model.KSFeasyBeaconDevice;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Floor beacons advertise in iBeacon format: manufacturer data of company 0x004C starting 02 15,
 * then the proximity UUID (16 bytes), major (2), minor (2) and the measured power (1).
 */
public class KSFeasyBeaconHelper {
    private static final int APPLE_COMPANY_ID = 0x004C;

    /** Matches any iBeacon advertisement; the proximity UUID is checked after parsing. */
    public static ScanFilter getFeasyBeaconScanFilter() {
        // The FF FF mask requires both prefix bytes 02 15 to match exactly; the rest of the
        // payload is not filtered.
        return new ScanFilter.Builder()
                .setManufacturerData(APPLE_COMPANY_ID, new byte[]{0x02, 0x15}, new byte[]{(byte) 0xFF, (byte) 0xFF})
                .build();
    }

    /** Parses a raw scan record; the result's isBeacon() is false when it holds no iBeacon data. */
    public static KSFeasyBeaconDevice getParsedFeasyBeaconData(byte[] scanRecord) {
        KSFeasyBeaconDevice device = new KSFeasyBeaconDevice();
        int i = 0;
        // Each structure is a length byte counting type plus data, then a type byte; a zero length
        // byte or the end of the record stops the walk.
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            int start = i + 2;
            // 26 is type 1 + company 2 + prefix 2 + UUID 16 + major 2 + minor 2 + power 1.
            // start+24 is the power byte's index, so every read stays in bounds, and the company
            // id is little-endian, 4C then 00.
            if (type == 0xFF && length >= 26 && start + 24 < scanRecord.length
                    && (scanRecord[start] & 0xFF) == 0x4C && scanRecord[start + 1] == 0
                    && scanRecord[start + 2] == 0x02 && scanRecord[start + 3] == 0x15) {
                ByteBuffer buffer = ByteBuffer.wrap(scanRecord, start + 4, 21);
                device.setProximityUUID(new UUID(buffer.getLong(), buffer.getLong()).toString());
                device.setVObjectId(buffer.getShort() & 0xFFFF);
                buffer.getShort();
                device.setTxPower(buffer.get());
                device.setIsBeacon(true);
                break;
            }
            // Example: a record starting 02 01 06 moves i from 0 to 3, where a 1A FF structure can
            // begin.
            i += length + 1;
        }
        return device;
    }
}
