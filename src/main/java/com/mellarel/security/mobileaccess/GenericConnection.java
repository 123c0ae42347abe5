package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Observable;

/**
 * A bidirectional link to a remote device. Received bytes and state transitions are delivered as
 * observables rather than callbacks.
 */
interface GenericConnection {
    /**
     * The lifecycle states reported through getStateChanges.
     */
    enum State {
        Disconnected,
        Connecting,
        Connected,
        Disconnecting
    }


    /**
     * Provides AssociatedConnectionData for this connection.
     */
    @NonNull AssociatedConnectionData getAssociatedConnectionData();

    /**
     * Implementation specific identifier for this connection.
     */
    @NonNull String getDeviceId();

    /**
     * An observable returning any data received from the remote.
     */
    @NonNull Observable<byte[]> data();

    /**
     * An observable notifying changes to connection state.
     */
    @NonNull Observable<State> getStateChanges();

    /**
     * Close this connection.
     */
    void close();

    /**
     * Send 'data' to the remote over this connection.
     */
    void send(@NonNull byte[] data);
}
