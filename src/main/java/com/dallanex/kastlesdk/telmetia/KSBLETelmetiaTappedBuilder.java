/*
 * Changes a device's reader data and timestamp in place and returns the same instance, not a copy.
 * A device without reader data still gets its processing start time.
 */
package com.dallanex.kastlesdk.telmetia;

import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;

/**
 * Prepares a scanned Telmetia lock the user tapped: marks its reader data as tapped to open and
 * stamps the start of processing.
 */
public class KSBLETelmetiaTappedBuilder {

    public KSBLEDevice buildTappedDeviceInstance(KSBLEDevice device) {
        KSReaderNetworkData reader = device.getAuthorizeReader();
        if (reader != null) {
            reader.setTappedToOpen(true);
            // This flag is reset together with the tapped flag, so each tap starts with no
            // door-opened notice recorded.
            reader.setDoorOpenedStatusNotified(false);
        }
        device.setStartProcessingTime(System.currentTimeMillis());
        KSLogger.i(null, "KSBLETelmetiaTappedBuilder", "Tapped Telmetia lock : " + device.getReaderId());
        return device;
    }
}
