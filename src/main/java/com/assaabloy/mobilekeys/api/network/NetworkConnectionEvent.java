/*
 * An immutable event created only through two factories, which fix the type so an id is paired
 * with OPENED or CLOSED as the factory name says.
 */
package com.assaabloy.mobilekeys.api.network;

/** A network reader connection opened or closed. */
public final class NetworkConnectionEvent {
    public enum Type { OPENED, CLOSED }

    private final String connectionId;
    private final Type type;

    /**
     * Private, so callers cannot pair an id with an arbitrary Type.
     */
    private NetworkConnectionEvent(String connectionId, Type type) {
        this.connectionId = connectionId;
        this.type = type;
    }

    public static NetworkConnectionEvent connectionOpened(String connectionId) {
        return new NetworkConnectionEvent(connectionId, Type.OPENED);
    }

    public static NetworkConnectionEvent connectionClosed(String connectionId) {
        return new NetworkConnectionEvent(connectionId, Type.CLOSED);
    }

    public String getConnectionId() { return connectionId; }

    public Type getType() { return type; }
}
