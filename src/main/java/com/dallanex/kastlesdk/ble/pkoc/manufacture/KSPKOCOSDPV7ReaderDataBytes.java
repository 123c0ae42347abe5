/*
 * Builds the reader-specific bytes for an OSDP v7 reader: the manufacturer bytes, followed by one
 * extra TLV block that comes from KSPKOCCredentialsHelper.
 */
package com.dallanex.kastlesdk.ble.pkoc.manufacture;

import com.dallanex.kastlesdk.ble.dallanex.gatt.KSReaderManufactureDataHelper;
import com.dallanex.kastlesdk.ble.dallanex.model.KSPKOCManufactureData;
import com.dallanex.kastlesdk.ble.pkoc.KSPKOCCredentialsHelper;

/**
 * Reader-specific part for an OSDP v7 reader: the manufacturer TLV and the OSDP version TLV (type 64, value 7).
 */
public class KSPKOCOSDPV7ReaderDataBytes {

    public byte[] getManufactureSpecificDataBytes(KSPKOCManufactureData data) {
        // Null for a missing data object, missing network data or missing manufacturer number, as
        // in the default reader class.
        if (data == null || data.getReaderNetworkData() == null || data.getReaderNetworkData().getManufacturerNumber() == null) {
            return null;
        }
        byte[] manufacturer = KSReaderManufactureDataHelper.createManufacturerBytes(data.getReaderNetworkData().getManufacturerNumber());
        // The order matters: the manufacturer bytes come first, and the one-byte TLV is appended
        // after them.
        return KSReaderManufactureDataHelper.concatTwoByteArray(manufacturer, KSPKOCCredentialsHelper.getTLVStructuredDataBytes(64, new byte[]{7}));
    }
}
