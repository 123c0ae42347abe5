/*
 * Builds the 20-byte payload written to a reader's GATT characteristic. A 4-byte UTC seconds
 * value, sometimes with its first two bytes randomized, is XORed into the last four bytes of the
 * 16-byte key parsed from keyGuid. A 16-byte card block, parsed from the credential string or made
 * by repeating two time bytes, is then AES-encrypted with that key. The payload carries the first
 * 16 cipher bytes, two time bytes, an action code built from the action and the
 * KSReaderNetworkData state, and a floor or RSSI byte. The four-argument overload picks the action
 * and delegates to the six-argument one.
 */
package com.dallanex.kastlesdk.ble.dallanex.util;

import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KSAuthEncryptionHelper {

    /**
     * One generator shared by all calls; it supplies only the two randomized time bytes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Return the 4 bytes of the UTC time; for a VKK reader the first two bytes are randomized.
     *
     * @param isVKKReader a flag to determine reader is VKK
     */
    private static byte[] getTimeBytesVKKFlag(boolean isVKKReader) {
        byte[] time = getUTCTimeBytes();

        if (isVKKReader) {
            // The value spans -32768..32767. Only the first two bytes of its 4-byte form replace
            // time[0] and time[1], so the other two time bytes keep the clock value.
            byte[] vkkBytes = KSBLEUtil.getBytesFromInt(RANDOM.nextInt(65536) - 32768);
            time[0] = vkkBytes[0];
            time[1] = vkkBytes[1];
        }

        return time;
    }

    /**
     * Returns 4 bytes of the UTC timestamp.
     */
    private static byte[] getUTCTimeBytes() {
        // Seconds since the epoch, truncated to int before conversion.
        return KSBLEUtil.getBytesFromInt((int) (System.currentTimeMillis() / 1000));
    }

    /**
     * With isVKKReader the block is time[0] and time[1] repeated eight times (e.g. AB CD gives AB
     * CD AB CD … over 16 bytes), and virtualCardId is ignored; otherwise the credential string is
     * parsed.
     */
    private static byte[] getVirtualCardBytes(byte[] timeBytesWithVKKFlag, String virtualCardId, boolean isVKKReader) {
        byte[] virtualCard = new byte[16];
        if (isVKKReader) {
            for (int i = 0; i < 16; i += 2) {
                virtualCard[i] = timeBytesWithVKKFlag[0];
                virtualCard[i + 1] = timeBytesWithVKKFlag[1];
            }
        } else {
            virtualCard = convertCredentialsToBytes(virtualCardId);
        }

        return virtualCard;
    }

    /**
     * This method will convert the first 128 bits of the credentials into 16 bytes.
     *
     * @param credentialsOfVO The string credentials of virtual object.
     * @return bytes array representing the credentialsOfVO
     */
    private static byte[] convertCredentialsToBytes(String credentialsOfVO) {
        // Groups of 8 hex digits fill longValues from index 3 down to 0, so the first group lands
        // in the last four output bytes. A trailing partial group is dropped, and unfilled slots
        // stay 0.
        int part = 3;
        long[] longValues = new long[4];
        //UUID in Java has hyphens in its method toString(). Thus we need to eliminate the same.
        StringBuilder eightNibbles = new StringBuilder();
        for (char hex : credentialsOfVO.toCharArray()) {
            if (isHexChar(hex)) {
                eightNibbles.append(hex);
                if (eightNibbles.length() == 8) {
                    // Eight hex digits fit in 32 bits, so the value never exceeds 0xFFFFFFFF.
                    longValues[part--] = new BigInteger(eightNibbles.toString(), 16).longValue();
                    eightNibbles.setLength(0);
                }
            }
        }
        byte[] charValues = new byte[16];
        convertLongArrayToCharArray(longValues, charValues);
        return charValues;
    }

    /**
     * This method will convert each Long Value in longValues into byte and store it in byteValues array
     *
     * @param longValues - long values to be converted
     * @param byteValues - bytes array to store converted bytes from longValues
     */
    private static void convertLongArrayToCharArray(long[] longValues, byte[] byteValues) {
        // Each value is written low byte first, using only its low 32 bits: longValues[3] =
        // 0x00112233 gives bytes 12..15 = 33 22 11 00.
        for (int i = 0; i < 4; i++) {
            byteValues[(i * 4) + 3] = (byte) ((longValues[i] >> 24) & 0xff);
            byteValues[(i * 4) + 2] = (byte) ((longValues[i] >> 16) & 0xff);
            byteValues[(i * 4) + 1] = (byte) ((longValues[i] >> 8) & 0xff);
            byteValues[(i * 4)] = (byte) ((longValues[i]) & 0xff);
        }
    }

    /**
     * Converts the KeyGUID into byte array.
     */
    private static byte[] convertKeyGuidToByteArray(String keyGuid) {
        // Pairs of hex digits fill result in string order, e.g. "0A1B" gives result[0] = 0x0A and
        // result[1] = 0x1B. Bytes after the last full pair stay 0.
        byte[] result = new byte[16];
        StringBuilder twoNibbles = new StringBuilder();
        int idx = 0;
        for (char hex : keyGuid.toCharArray()) {
            if (isHexChar(hex)) {
                twoNibbles.append(hex);
                if (twoNibbles.length() == 2) {
                    // byteValue keeps the low 8 bits, so "ff" becomes -1 as a signed byte.
                    result[idx++] = new BigInteger(twoNibbles.toString(), 16).byteValue();
                    twoNibbles.setLength(0);
                }
            }
        }
        return result;
    }

    public static byte[] getGattCharacteristicData(String virtualCardId, String keyGuid, short rssi, KSReaderNetworkData network, int gattCharacteristic, int rcFloorNumber) {

        int entryLockoutCode = network.getEntryLockoutCode();
        int seqNo = network.getSequenceNumber();
        boolean intent = network.isIntentGiven();
        boolean vkk = network.isVKKGiven();

        KSLogger.d(null, "KSAuthEncryptionHelper", "Action - " + gattCharacteristic);
        KSLogger.d(null, "KSAuthEncryptionHelper", "EntryLockoutCode - " + entryLockoutCode);
        KSLogger.d(null, "KSAuthEncryptionHelper", "Seq No - " + seqNo);
        KSLogger.d(null, "KSAuthEncryptionHelper", "Intent - " + intent);
        KSLogger.d(null, "KSAuthEncryptionHelper", "VKK Given - " + vkk);

        byte[] data = null;
        byte[] timeBytesWithVKKFlag = null;
        // When VKK is given, randomization is forced. Otherwise tap-to-open or intent turns it
        // off, and failing those the reader type decides. The card block below follows only the
        // VKK-given flag, so a VKK reader without it gets randomized time bytes but a
        // credential-based block.
        if (!vkk) {
            if (network.isTappedToOpen() || network.isIntentGiven()) {
                timeBytesWithVKKFlag = getTimeBytesVKKFlag(false);
            } else {
                timeBytesWithVKKFlag = getTimeBytesVKKFlag(network.isVKKReader());
            }
        } else {
            timeBytesWithVKKFlag = getTimeBytesVKKFlag(true);
        }

        byte[] virtualCard = getVirtualCardBytes(timeBytesWithVKKFlag, virtualCardId, vkk);
        byte[] keyBytes = convertKeyGuidToByteArray(keyGuid);

        data = new byte[20];

        // vector holds the time bytes twice, and only its upper half (equal to time[0..3]) is
        // used. Example: key bytes 12..15 = 10 20 30 40 with time bytes 01 02 03 04 become 11 22
        // 33 44, so the key changes with each second and each random prefix.
        byte[] vector = {timeBytesWithVKKFlag[0], timeBytesWithVKKFlag[1], timeBytesWithVKKFlag[2], timeBytesWithVKKFlag[3], timeBytesWithVKKFlag[0], timeBytesWithVKKFlag[1], timeBytesWithVKKFlag[2], timeBytesWithVKKFlag[3]};

        //XOR the timeBytesWithVKKFlag with Key
        keyBytes[12] = (byte) (keyBytes[12] ^ vector[4]);
        keyBytes[13] = (byte) (keyBytes[13] ^ vector[5]);
        keyBytes[14] = (byte) (keyBytes[14] ^ vector[6]);
        keyBytes[15] = (byte) (keyBytes[15] ^ vector[7]);

        try {
            byte[] encryptionBytes = new byte[20];
            //Encrypt the virtualCard by Key using AES
            Cipher c = Cipher.getInstance("AES");
            // keyBytes is always 16 bytes long, so this is a 128-bit AES key.
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
            c.init(Cipher.ENCRYPT_MODE, spec);
            byte[] encryptedVirtualCard = c.doFinal(virtualCard);
            //The encrypted bytes are only the 1st 16 bytes.  The rest are padded with 0.
            for (int j = 0; j < 16; j++) {
                encryptionBytes[j] = encryptedVirtualCard[j];
            }
            // data is replaced only on success; after an exception it stays the zero-filled
            // 20-byte array from above, and bytes 16..19 are still filled below.
            data = encryptionBytes;
        } catch (Exception exception) {
            KSLogger.e(null, "KSAuthEncryptionHelper", "Encryption bytes creation - Failed");
            KSLogger.exception(null, "KSAuthEncryptionHelper", exception);
        }

        // append 2 bytes of client RN (LL, UU)
        data[16] = timeBytesWithVKKFlag[1];
        // The two time bytes go in swapped order: time[1] at offset 16 and time[0] at offset 17.
        data[17] = timeBytesWithVKKFlag[0];

        // append the action code
        switch (gattCharacteristic) {
            // Action to code byte: 8→0x06, 1→0x00, 2→0x05 with intent or 0x01 without, 4→0x05,
            // 3→from the lockout code, and anything else→0x00.
            case 8:
                data[18] = 0x06;
                break;
            case 1:
                data[18] = 0x00;
                break;
            case 2:
                data[18] = (byte) (intent ? 0x05 : 0x01);
                break;
            case 4:
                data[18] = 0x05;
                break;
            case 3:
                // Lockout codes 41, 42 and 43 map to 0x02, 0x03 and 0x04; any other code gives
                // 0x00.
                switch (entryLockoutCode) {
                    case 41:
                        data[18] = 0x02;
                        break;
                    case 42:
                        data[18] = 0x03;
                        break;
                    case 43:
                        data[18] = 0x04;
                        break;
                    default:
                        data[18] = 0x00;
                        break;
                }

                // Sequence numbers 1..3 go into bits 3-4 on top of the lockout code, e.g. lockout
                // 42 with seqNo 2 gives 0x03 | 0x10 = 0x13. Other values leave the byte unchanged.
                if (seqNo != 0) {
                    switch (seqNo) {
                        case 1:
                            data[18] |= 0x08;
                            break;
                        case 2:
                            data[18] |= 0x10;
                            break;
                        case 3:
                            data[18] |= 0x18;
                            break;
                    }
                }
                break;

            default:  // normal
                data[18] = 0x00;
        }

        // append 1 byte: floor number or RSSI
        if (gattCharacteristic == 8) {
            // for action 8 the floor number is sent, offset by 16
            data[19] = (byte) (rcFloorNumber + 16);
            // Floor 3 is sent as 19, and the -1 floor passed by the four-argument overload becomes
            // 15.
            KSLogger.i(null, "KSAuthEncryptionHelper", "19th byte is prepared with floor number : " + rcFloorNumber + " and written as : " + data[19]);
        } else {
            // The short is narrowed to a byte, so an RSSI of -60 is sent as 0xC4, and values
            // outside -128..127 wrap.
            data[19] = (byte) rssi;
            KSLogger.i(null, "KSAuthEncryptionHelper", "19th byte is prepared with rssi : " + rssi + " and written as : " + data[19]);
        }


        KSLogger.d(null, "KSAuthEncryptionHelper", "Encryption of Bytes Done");

        return data;
    }

    /**
     * Uses action 2 when intent or tap-to-open is set, otherwise the network's notifyDoorOpen
     * value. It passes floor -1, which is sent as 15 if that action is 8.
     */
    public static byte[] getGattCharacteristicData(String virtualCardId, String keyGuid, short rssi, KSReaderNetworkData network) {
        int action;
        if (!(network.isIntentGiven() || network.isTappedToOpen())) {
            action = network.getNotifyDoorOpen();
        } else {
            action = 2;
        }
        return getGattCharacteristicData(virtualCardId, keyGuid, rssi, network, action, -1);
    }

    /**
     * Accepts only ASCII hex digits of either case, which lets the parsers above skip separators.
     */
    private static boolean isHexChar(char hexChar) {
        return (hexChar >= '0' && hexChar <= '9') || (hexChar >= 'a' && hexChar <= 'f') || (hexChar >= 'A' && hexChar <= 'F');
    }
}
