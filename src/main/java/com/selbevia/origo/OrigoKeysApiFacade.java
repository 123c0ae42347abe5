/*
 * Extends the factory with startup and endpoint-setup callbacks and a query of the setup state.
 */
package com.selbevia.origo;

/** What the app's screens need of the Origo API, and the steps of the endpoint's life they report. */
public interface OrigoKeysApiFacade extends OrigoKeysApiFactory {
    void onStartUpComplete();

    void onEndpointSetUpComplete();

    void endpointNotPersonalized();

    boolean isEndpointSetUpComplete();
}
