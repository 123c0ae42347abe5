package com.assaabloy.mobilekeys.api.network;

/** Told of network reader connections. */
public interface NetworkConnectionListener {
    void onNetworkConnectionEvent(NetworkConnectionEvent event);
}
