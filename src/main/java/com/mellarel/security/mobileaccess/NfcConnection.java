/*
 * Adds an NFC-specific set of states and a disconnect request to the generic connection contract.
 * Implementations decide which transitions happen between the states.
 */
package com.mellarel.security.mobileaccess;

/**
 * A connection to a reader over NFC (host card emulation), with its finer-grained states.
 */
interface NfcConnection extends GenericConnection {
    enum State {
        Disconnected,
        Connecting,
        ConnectedDiscoveringFacility,
        ConnectedAwaitingFidoResult,
        Connected,
        DisconnectRequested,
        Disconnecting
    }

    void disconnect();
}
