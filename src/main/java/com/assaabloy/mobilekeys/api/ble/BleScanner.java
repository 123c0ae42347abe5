package com.assaabloy.mobilekeys.api.ble;

/** The reader scanner, as the opening actions use it. */
public interface BleScanner {
    /** Opens the reader through the network instead of Bluetooth; forced even if Bluetooth would do. */
    void openNetwork(Reader reader, OpeningType openingType, boolean force);
}
