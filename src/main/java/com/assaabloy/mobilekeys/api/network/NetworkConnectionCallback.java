/*
 * Binds one listener at construction; deliver hands that listener and each event to the hub's
 * shared callback. The static helper casts an Object event back to NetworkConnectionEvent and
 * calls the listener.
 */
package com.assaabloy.mobilekeys.api.network;

import eventhub.EventHub;

/** Delivers network connection events to one listener, through the event hub's callback. */
public final class NetworkConnectionCallback {
    private final NetworkConnectionListener listener;
    private final EventHub.EventReceivedCallback callback = NetworkConnectionHandler.INSTANCE;

    public NetworkConnectionCallback(NetworkConnectionListener listener) {
        this.listener = listener;
    }

    public void deliver(NetworkConnectionEvent event) {
        callback.eventReceived(listener, event);
    }

    static void _lambda$new$0(NetworkConnectionListener listener, Object event) {
        listener.onNetworkConnectionEvent((NetworkConnectionEvent) event);
    }
}
