/*
 * Decodes a reader's raw advertisement bytes into fields of a KSBLEDallanexDevice. It reads a
 * service UUID from bytes 5..20, a reader id from bytes 27..30, and a flag byte at offset 25 whose
 * bits give boolean flags and a transmit power. The other methods are byte helpers for that
 * decoding, and bytesToHexString is also public.
 */
package com.dallanex.kastlesdk.ble.dallanex.util;

import com.dallanex.kastlesdk.ble.dallanex.model.KSBLEDallanexDevice;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.BitSet;
import java.util.UUID;

public class KSReaderScanHelper {
    public static void processDallanexBLEDevice(KSBLEDallanexDevice bleDallanexDevice, byte[] result) {
        // The UUID bytes are stored reversed in the record, so they are flipped before forming 32
        // hex digits. The first 16 digits become the most significant long, and longValue keeps
        // the two's-complement bits of larger values.
        String serviceUUID = bytesToHexString(reverse(Arrays.copyOfRange(result, 5, 21)));
        bleDallanexDevice.setServiceUUID(new UUID(new BigInteger(serviceUUID.substring(0, 16), 16).longValue(), new BigInteger(serviceUUID.substring(16), 16).longValue()));
        // copyOfRange zero-fills any part of the range past the end of result, while result[25]
        // needs at least 26 bytes.
        byte[] readerArray = Arrays.copyOfRange(result, 27, 31);
        if (readerArray != null && readerArray.length == 4) {
            bleDallanexDevice.setReaderId(byteArrayToInt(readerArray));
        }
        bleDallanexDevice.setDallanexFlag(result[25]);
        byte[] flagBytes = Arrays.copyOfRange(result, 25, 26);
        Integer.parseInt(bytesToHexString(flagBytes), 16);
        // BitSet.valueOf numbers bits from the least significant: bit 0 rex, bit 1 dps, bits 2..5
        // transmit power, bit 6 ePack, bit 7 cardinal.
        BitSet flagBitSet = BitSet.valueOf(flagBytes);
        bleDallanexDevice.setRexFlag(flagBitSet.get(0));
        bleDallanexDevice.setDpsFlag(flagBitSet.get(1));
        bleDallanexDevice.setEPackFlag(flagBitSet.get(6));
        bleDallanexDevice.setIsCardinalDevice(flagBitSet.get(7));
        bleDallanexDevice.setTxPower(calculateTxPowerOfDevice(flagBitSet.get(2, 6)));
    }

    private static byte[] reverse(byte[] array) {
        if (array == null) {
            return null;
        }
        // Swaps in place and returns the same array.
        for (int i = 0, j = array.length - 1; j > i; j--, i++) {
            byte tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
        }
        return array;
    }

    public static String bytesToHexString(byte[] bytes) {
        final int LENGTH = bytes.length;
        String[] byteArray = new String[LENGTH];
        StringBuilder uuid = new StringBuilder();
        int j = 0;
        for (byte aByte : bytes) {
            // %02x prints a Byte as unsigned, so -1 becomes "ff"; an empty array yields "".
            byteArray[j++] = String.format("%02x", aByte);
        }
        for (int i = 0; i < LENGTH; i++) {
            uuid.append(byteArray[i]);
        }
        return uuid.toString();
    }

    private static int byteArrayToInt(byte[] bytes) {
        // Big-endian: bytes 00 00 01 02 give 258.
        return ((bytes[0] & 0xFF) << 24) |
                ((bytes[1] & 0xFF) << 16) |
                ((bytes[2] & 0xFF) << 8) |
                ((bytes[3] & 0xFF) << 0);
    }

    private static int calculateTxPowerOfDevice(BitSet bitSet) {
        // get(2,6) already yields at most four bits, and this keeps only those. A 4-bit value v
        // gives v*2-22, e.g. 5 gives -12; all-zero bits produce an empty array and a result of 0
        // rather than -22.
        bitSet.set(4, 8, false);
        byte[] txPowerBytes = bitSet.toByteArray();
        return (txPowerBytes == null || txPowerBytes.length <= 0) ? 0 : (int) ((txPowerBytes[0]) * 2 - 22);
    }
}
