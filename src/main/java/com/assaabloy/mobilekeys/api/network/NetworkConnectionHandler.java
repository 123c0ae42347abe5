/*
 * Stateless singleton EventHub callback that passes every delivered listener and event to
 * NetworkConnectionCallback._lambda$new$0 and holds no state of its own.
 */
package com.assaabloy.mobilekeys.api.network;

import eventhub.EventHub;

final class NetworkConnectionHandler implements EventHub.EventReceivedCallback {

    public static final NetworkConnectionHandler INSTANCE = new NetworkConnectionHandler();

    public NetworkConnectionHandler() {
    }

    @Override
    public final void eventReceived(Object listener, Object event) {
        // The listener cast throws ClassCastException if this callback receives any listener that
        // is not a NetworkConnectionListener.
        NetworkConnectionCallback._lambda$new$0((NetworkConnectionListener) listener, event);
    }
}
