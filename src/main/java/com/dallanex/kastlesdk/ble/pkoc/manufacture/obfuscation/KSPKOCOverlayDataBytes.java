/*
 * Builds the overlay card credential for this reader kind. It wraps the virtual card, the bit
 * count and a value derived from the hash into a credential TLV, and appends that TLV to the
 * manufacturer bytes.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture.obfuscation;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Overlay (card) credential for an obfuscation reader: the manufacturer TLV and the virtual card, masked, as a type 81 TLV with the bit count as sequence number.
 */
public class KSPKOCOverlayDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        // Null when the data, network data or manufacturer number is missing.
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        // With no virtual card, only the manufacturer bytes are returned.
        if (data.getVirtualCardHex() == null) return manufacturer;
        byte[] card = KSPKOCCredentialsHelper.hexStringToByteArray(data.getVirtualCardHex());
        byte[] guid = KSPKOCCredentialsHelper.getNonceAndObfuscatedGuidHashedBytes(data.getHashBytes());
        // A null bit count becomes 0, and the third argument is an empty array, as in the open
        // door command.
        byte[] creds = KSPKOCCredentialsHelper.getObfuscatedDoorCredentialsBytes(81, card, new byte[0], data.getBitCount() == null ? 0 : data.getBitCount(), guid);
        // A null helper result falls back to the manufacturer bytes alone, so this method returns
        // null only through the first check.
        return creds == null ? manufacturer : KSReaderManufactureDataHelper.concatTwoByteArray(manufacturer, creds);
    }
}
