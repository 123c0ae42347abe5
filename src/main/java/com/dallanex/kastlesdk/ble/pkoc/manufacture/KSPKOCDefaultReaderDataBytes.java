/*
 * Builds the reader-specific bytes for a default PKOC reader, which are only the manufacturer
 * bytes created from the reader's manufacturer number.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Reader-specific part for a default PKOC reader: the manufacturer TLV alone.
 */
public class KSPKOCDefaultReaderDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        // Any missing link in data → network data → manufacturer number gives null instead of
        // partial bytes.
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        return manufacturer;
    }
}
