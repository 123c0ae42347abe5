/*
 * Builds the reader-specific bytes for a QUAD reader. The returned bytes come entirely from
 * createManufactureSpecificTLVDataForQuadReader, which is given the manufacturer number.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Reader-specific part for a QUAD reader: the manufacturer TLV with the static app TLV.
 */
public class KSPKOCQuadReaderDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        // Returns null when the data, its network data or the manufacturer number is missing.
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        // The result is whatever the helper builds from the manufacturer number; no other bytes
        // are added here.
        return KSReaderManufactureDataHelper.createManufactureSpecificTLVDataForQuadReader(data.getReaderNetworkData().getManufacturerNumber());
    }
}
