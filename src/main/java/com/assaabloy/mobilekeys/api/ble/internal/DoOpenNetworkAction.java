package com.assaabloy.mobilekeys.api.ble.internal;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

/** What to do when a reader is to be opened through the network. */
public interface DoOpenNetworkAction {
    void run(Reader reader, OpeningType openingType, boolean force);
}
