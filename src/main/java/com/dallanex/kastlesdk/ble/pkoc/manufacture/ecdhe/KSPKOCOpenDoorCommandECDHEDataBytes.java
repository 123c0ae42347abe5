/*
 * Builds the open door command bytes for an ECDHE reader. The hash bytes are reduced by a helper
 * to a command value, which is wrapped as a door credential TLV and appended to the manufacturer
 * bytes.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture.ecdhe;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Open door command for an ECDHE reader: the manufacturer TLV and the first 16 hash bytes padded to 32, as a type 80 TLV with sequence number 1.
 */
public class KSPKOCOpenDoorCommandECDHEDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        // Null when the data, network data or manufacturer number is missing, so no command is
        // built without a manufacturer.
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        // The command is derived only from data.getHashBytes(); the virtual card and the bit count
        // are not used for this command.
        byte[] command = KSPKOCCredentialsHelper.getNonceAndObfuscatedGuidHashedBytes(data.getHashBytes());
        // The same command array is given both as the credential value and as the last argument,
        // with type 80 and sequence 1.
        return KSReaderManufactureDataHelper.concatTwoByteArray(manufacturer, KSPKOCCredentialsHelper.getECDHEDoorCredentialsBytes(80, command, 1, command));
    }
}
