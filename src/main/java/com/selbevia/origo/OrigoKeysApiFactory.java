/*
 * Each getter returns one separate part of the API: the mobile keys, the reader connection
 * controller or the BLE scan configuration.
 */
package com.selbevia.origo;

import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.OrigoReaderConnectionController;
import com.selbevia.origo.api.ble.OrigoScanConfiguration;

/** Hands out the parts of an initialized Origo API. */
public interface OrigoKeysApiFactory {
    OrigoMobileKeys getMobileKeys();

    OrigoReaderConnectionController getReaderConnectionController();

    OrigoScanConfiguration getOrigoScanConfiguration();
}
