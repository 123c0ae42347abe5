/*
 * Builds the byte payloads a BLE reader receives as manufacturer-specific data: a manufacturer TLV
 * from a hex code, a three-byte action TLV, and complete payloads for a destination elevator kiosk
 * and a quad reader. Both payload builders start with createManufacturerBytes and then append a
 * static-app section, either through the concat helpers or by direct array copies. All methods are
 * static and share no state except TAG, and each logs its result as hex before returning it.
 */
package com.dallanex.kastlesdk.ble.dallanex.gatt;

import com.dallanex.kastlesdk.ble.dallanex.util.KSReaderScanHelper;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;

import java.nio.ByteBuffer;

public class KSReaderManufactureDataHelper {

    public static String TAG = KSReaderManufactureDataHelper.class.getName();
    /**
     * Decodes the hex string into raw bytes and wraps them under tag -128 with
     * getTLVStructuredDataBytes; the payload builders below put this block at the front of their
     * output.
     */
    public static byte[] createManufacturerBytes(final String manufactureCode) {

        byte[] manufactureCodeTLV = KSPKOCCredentialsHelper.hexStringToByteArray(manufactureCode);

        byte[] manufactureBytes = KSPKOCCredentialsHelper.getTLVStructuredDataBytes(-128, manufactureCodeTLV);
        KSLogger.i(null, TAG, "Manufacture Bytes : " + KSReaderScanHelper.bytesToHexString(manufactureBytes));
        return manufactureBytes;
    }

    /**
     * Always returns three bytes: two fixed 1 bytes followed by one code byte chosen from type.
     * Types 0 and 2, and any unlisted type, give 1, while type 2 with interim set gives 5. The
     * floor argument is only checked for null in the fallback below.
     */
    public static byte[] getActionTLVCodes(KSElevatorFloor floor, int type, boolean interim, int buttonID, int mode) {

        byte[] appTLVHeader = {(byte) 01};
        byte[] appTLV = {(byte) 01};
        byte[] appTypeTLVBytes = new byte[1];
        switch(type) {
            case 0:
                appTypeTLVBytes[0] = (byte) 01;
                break;
            case 1:
                appTypeTLVBytes[0] = (byte) 00;
                break;
            case 7:
                appTypeTLVBytes[0] = (byte) 04;
                break;
            case 6:
                appTypeTLVBytes[0] = (byte) 03;
                break;
            case 4:
                appTypeTLVBytes[0] = (byte) 05;
                break;
            case 2:
                appTypeTLVBytes[0] = (byte) 01;
                if (interim) {
                    appTypeTLVBytes[0] = (byte) 05;
                }
                break;
            case 3:
                // Elevator button feedback: button offset in the low bits, mode in bits 3-4
                byte elevatorButtonOffsetValue = 0;
                switch (buttonID) {
                    case 41:
                        elevatorButtonOffsetValue = 2;
                        break;
                    case 42:
                        elevatorButtonOffsetValue = 3;
                        break;
                    case 43:
                        elevatorButtonOffsetValue = 4;
                        break;
                    default:
                        elevatorButtonOffsetValue = 0;
                }
                // Mode selects bits 3-4 on top of the button offset. For example, buttonID 42 with
                // mode 2 gives 3 | 16 = 19. Modes outside 0-3 leave the offset unchanged.
                switch (mode) {
                    case 0:
                        appTypeTLVBytes[0] = elevatorButtonOffsetValue;
                        break;
                    case 1:
                        elevatorButtonOffsetValue |= 8;
                        appTypeTLVBytes[0] = elevatorButtonOffsetValue;
                        break;
                    case 2:
                        elevatorButtonOffsetValue |= 16;
                        appTypeTLVBytes[0] = elevatorButtonOffsetValue;
                        break;
                    case 3:
                        elevatorButtonOffsetValue |= 24;
                        appTypeTLVBytes[0] = elevatorButtonOffsetValue;
                        break;
                    default:
                        appTypeTLVBytes[0] = elevatorButtonOffsetValue;
                }
                break;
            case 8:
                appTypeTLVBytes[0] = (byte) 06;
                break;
            default:
                appTypeTLVBytes[0] = (byte) 01;
        }
        // Floor selection without a floor falls back to a pass code
        if (appTypeTLVBytes[0] == (byte) 06 && floor == null) {
            // Only type 8 produces 6, so this fallback affects type 8 alone and mirrors the
            // interim handling of type 2.
            if (interim) {
                appTypeTLVBytes[0] = (byte) 05;
            } else {
                appTypeTLVBytes[0] = (byte) 01;
            }
        }

        byte[] appTLV2 = concatThreeByteArray(appTLVHeader, appTLV, appTypeTLVBytes);

        KSLogger.i(null, TAG, "ACTION TLV Bytes Hex String : " + KSReaderScanHelper.bytesToHexString(appTLV2));
        return appTLV2;
    }


    /**
     * Produces the manufacturer TLV followed by an app-2 block whose body is credsByte XORed with
     * random padding plus a slice of the public key. A non-negative floorID adds a floor byte and
     * changes the indicator.
     */
    public static byte[] createManufactureSpecificTLVDataForDestinationElevatorKiosk(byte[] publicKey, byte[] credsByte, int floorID, String manufactureCode) {

        byte[] lastNPublicKey = new byte[8];
        // Takes 8 bytes starting 40 bytes before the end of the key, so publicKey must be at least
        // 40 bytes long or arraycopy throws. For a 65-byte key, this copies indexes 25 to 32.
        System.arraycopy(publicKey, publicKey.length - 40, lastNPublicKey, 0, lastNPublicKey.length);
        if (floorID >= 0) {
            // The floor byte is 16 + floorID, so floor 3 gives 19 and the slice grows to 9 bytes.
            // Values above 239 wrap in the byte cast.
            lastNPublicKey = concatTwoByteArray(new byte[] { (byte)(16 + floorID) }, lastNPublicKey);
            String wireCredHex = KSReaderScanHelper.bytesToHexString(lastNPublicKey);
            KSLogger.i(KSReaderManufactureDataHelper.class, "createManufactureSpecificTLVDataForDestinationElevatorKiosk", "Wire cred Hex with public key and destination floor : " + wireCredHex);
        }

        // The random prefix right-aligns the key slice with credsByte, so credsByte must be at
        // least as long as the slice. For 16 credential bytes and a 9-byte slice, this gives 7
        // random bytes.
        byte[] dummyStaticApp2CredsSection = KSPKOCCredentialsHelper.createRandomNumberBytes(credsByte.length - lastNPublicKey.length);
        byte[] credsSectionXor = concatTwoByteArray(dummyStaticApp2CredsSection, lastNPublicKey);
        // The two arrays have equal length here, so every credential byte is XORed with either a
        // random byte or a key-slice byte.
        byte[] staticApp2CredsSection = KSPKOCCredentialsHelper.applyExclusiveOROperationOnByteArrays(credsSectionXor, credsByte);

        byte[] manufactureCode1 = createManufacturerBytes(manufactureCode);

        // The indicator is 64 without a floor and 72 (64 with bit 3 set) when a floor byte was
        // added. It is passed along with app number 2.
        int kstIndicatorValue = (floorID >= 0) ? (64+8) : 64;
        byte[] staticApp2 = KSPKOCCredentialsHelper.getMSTLL1VStructuredDataBytes(2, staticApp2CredsSection, kstIndicatorValue);

        byte[] manufactureData = concatTwoByteArray(manufactureCode1, staticApp2);
        KSLogger.i(null, TAG, "Manufacture Specific TLV Data For Destination Elevator Kiosk : " + KSReaderScanHelper.bytesToHexString(manufactureData));

        return manufactureData;
    }

    public static byte[] createManufactureSpecificTLVDataForQuadReader(final String manufactureCode) {
        byte[] manufactureCode1 = createManufacturerBytes(manufactureCode);

        byte[] staticAppLengthByte = {(byte) 15};
        byte[] staticAppSize = {(byte) 01};
        byte[] staticAppTypeByte = {(byte) 64};

        // The buffer holds the manufacturer TLV plus exactly three bytes, since 2 +
        // staticAppSize.length = 3. The trailing bytes are 15, 1 and 64, in that order.
        byte[] manufactureData = new byte[manufactureCode1.length + 2 + staticAppSize.length];
        System.arraycopy(manufactureCode1, 0, manufactureData, 0, manufactureCode1.length);
        int byteIndex = manufactureCode1.length;
        System.arraycopy(staticAppLengthByte, 0, manufactureData, byteIndex, staticAppLengthByte.length);
        byteIndex += staticAppLengthByte.length;
        System.arraycopy(staticAppSize, 0, manufactureData, byteIndex, staticAppSize.length);
        byteIndex += staticAppSize.length;
        System.arraycopy(staticAppTypeByte, 0, manufactureData, byteIndex, staticAppTypeByte.length);
        KSLogger.i(null, TAG, "Manufacture Specific TLV Data For Quad Reader : " + KSReaderScanHelper.bytesToHexString(manufactureData));

        return manufactureData;
    }



    /**
     * Returns the array backing the buffer. It is sized to the combined length and fully written,
     * so it contains src1 followed by src2 with no spare bytes.
     */
    public static byte[] concatTwoByteArray(byte[] src1, byte[] src2) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[src1.length + src2.length]);
        byteBuffer.put(src1);
        byteBuffer.put(src2);
        byte[] array = byteBuffer.array();
        return array;
    }

    /**
     * Works like concatTwoByteArray with a third source, writing src1, then src2, then src3 into
     * one array sized to their total length.
     */
    public static byte[] concatThreeByteArray(byte[] src1, byte[] src2, byte[] src3) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[src1.length + src2.length + src3.length]);
        byteBuffer.put(src1);
        byteBuffer.put(src2);
        byteBuffer.put(src3);
        byte[] array = byteBuffer.array();
        return array;
    }
}
