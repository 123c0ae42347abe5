/*
 * Hands each run call, with its reader, opening type and force flag unchanged, straight to the
 * BleScanner given at construction, which does all the work.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.internal.DoOpenNetworkAction;

final class NetworkOpener implements DoOpenNetworkAction {

    private final BleScanner scanner;

    public NetworkOpener(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run(Reader reader, OpeningType openingType, boolean force) {
        scanner.openNetwork(reader, openingType, force);
    }
}
