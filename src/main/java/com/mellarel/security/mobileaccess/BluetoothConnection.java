/*
 * Declares a connection to one Bluetooth peripheral on top of GenericConnection: its State and a
 * stream of State changes, enabling notifications, raw sends and close.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Observable;

interface BluetoothConnection extends GenericConnection {

    enum State {
        Disconnected,
        Connecting,
        ConnectedDiscoveringServices,
        ConnectedEnablingNotifications,
        Connected,
        Disconnecting
    }

    @NonNull
    BluetoothPeripheral getPeripheral();

    @NonNull
    State getState();

    @NonNull
    Observable<Void> enableNotifications();

    @NonNull
    Observable<State> getBluetoothStateChanges();

    void sendRaw(@NonNull byte[] message);

    void close();
}
