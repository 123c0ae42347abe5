/*
 * Builds the open door command bytes for this reader kind. The hash bytes are reduced to a
 * command, wrapped by the credential helper with an empty extra array, and appended to the
 * manufacturer bytes when the helper returns something.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture.obfuscation;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Open door command for an obfuscation reader: the manufacturer TLV and the first 16 hash bytes XOR-masked with the key, as a type 80 TLV with sequence number 1.
 */
public class KSPKOCOpenDoorCommandDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        // Null when the data, network data or manufacturer number is missing.
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        byte[] command = KSPKOCCredentialsHelper.getNonceAndObfuscatedGuidHashedBytes(data.getHashBytes());
        // The third argument is an empty array, and the command is passed both as the value and as
        // the last argument, with type 80 and sequence 1.
        byte[] creds = KSPKOCCredentialsHelper.getObfuscatedDoorCredentialsBytes(80, command, new byte[0], 1, command);
        // If the helper returns null, only the manufacturer bytes are sent rather than nothing.
        return creds == null ? manufacturer : KSReaderManufactureDataHelper.concatTwoByteArray(manufacturer, creds);
    }
}
