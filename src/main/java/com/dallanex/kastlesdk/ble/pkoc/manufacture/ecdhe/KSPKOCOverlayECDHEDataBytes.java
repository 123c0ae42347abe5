/*
 * Builds the overlay card credential for an ECDHE reader: the manufacturer bytes, then a door
 * credential TLV made from the virtual card hex, the bit count and a value derived from the hash
 * bytes.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture.ecdhe;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Overlay (card) credential for an ECDHE reader: the manufacturer TLV and the virtual card padded to 32, as a type 81 TLV with the bit count as sequence number.
 */
public class KSPKOCOverlayECDHEDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        // With no virtual card only the manufacturer bytes go out, not null, so the reader still
        // gets its manufacturer TLV.
        if (data.getVirtualCardHex() == null) return manufacturer;
        byte[] card = KSPKOCCredentialsHelper.hexStringToByteArray(data.getVirtualCardHex());
        byte[] guid = KSPKOCCredentialsHelper.getNonceAndObfuscatedGuidHashedBytes(data.getHashBytes());
        // A null bit count is sent as 0. For example, a bit count of 26 becomes the sequence
        // argument 26 of the type 81 TLV.
        return KSReaderManufactureDataHelper.concatTwoByteArray(manufacturer, KSPKOCCredentialsHelper.getECDHEDoorCredentialsBytes(81, card, data.getBitCount() == null ? 0 : data.getBitCount(), guid));
    }
}
