/*
 * Shared switches for scanning, Bluetooth, authentication and automatic access, plus the preferred
 * transport and one suspended NFC connection.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

/**
 * What the app currently allows: scanning, automatic connections over Bluetooth or NFC, and the
 * NFC connection left waiting for the user to return to the reader.
 */
interface ApplicationState {
    void backoffAutoConnectionsFor(@NonNull Long delayInMilliseconds);

    void setIsScanningEnabled(boolean enabled);

    boolean isScanningEnabled();

    void setIsBluetoothEnabledInApp(boolean isEnabled);

    boolean isBluetoothEnabledInApp();

    void setIsAuthenticating(boolean isEnabled);

    void setAutomaticAccessEnabled(boolean automaticAccessEnabled);

    boolean isAutomaticAccessEnabled();

    boolean isNfcAutoConnectAllowed();

    /**
     * Unlike the NFC check, the Bluetooth decision takes the reader's NFC compatibility as input.
     */
    boolean isBleAutoConnectAllowed(boolean isNfcCompatible);

    void setPreferredConnectionType(ConnectionType connectionType);

    void setSuspendedNfcConnection(NfcConnection nfcConnection);

    NfcConnection getAndClearSuspendedNfcConnection();
}
