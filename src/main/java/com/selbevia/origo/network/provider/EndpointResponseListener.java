/*
 * Hands each ApiClient result unchanged, together with the callback given at construction, to
 * OrigoDataProvider.handleResponse.
 */
package com.selbevia.origo.network.provider;

import okhttp3.Response;

/**
 * Forwards HTTP results to OrigoDataProvider.
 */
final class EndpointResponseListener implements com.selbevia.origo.network.ApiClient.ResponseListener {

    private final OrigoDataProvider.ResponseCallback callback;

    public EndpointResponseListener(final OrigoDataProvider.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int statusCode, final Response response, final String desc) {
        OrigoDataProvider.handleResponse(callback, statusCode, response, desc);
    }
}
