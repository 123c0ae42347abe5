/*
 * Mutates the scanned device in place and returns that same instance, not a copy.
 */
package com.dallanex.kastlesdk.ble.dallanex;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

/**
 * Prepares a scanned Dallanex reader the user tapped: marks its reader data as tapped to open (so
 * the credential carries the open action) and stamps the start of processing.
 */
public class KSBLEDallanexTappedBuilder {

    public KSBLEDevice buildTappedDeviceInstance(KSBLEDevice device) {
        KSReaderNetworkData reader = device.getAuthorizeReader();
        // A device without authorize reader data still gets its start time; only the reader flags
        // are skipped.
        if (reader != null) {
            reader.setTappedToOpen(true);
            // Resets the door-opened notified flag, so each tap starts with it false.
            reader.setDoorOpenedStatusNotified(false);
        }
        device.setStartProcessingTime(System.currentTimeMillis());
        KSLogger.i(null, "KSBLEDallanexTappedBuilder", "Tapped Dallanex reader : " + device.getReaderId());
        return device;
    }
}
