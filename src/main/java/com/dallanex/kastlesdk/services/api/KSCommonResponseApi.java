/*
 * Base for calls whose reply is a KSCommonNetworkResponse. A subclass builds its request in the
 * constructor, and executeRequest sends it. Both a reply and a network failure end in
 * prepareAndSendResponse, so the callback always receives a KSCommonResponse that holds either
 * data or an error.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * A call whose reply is a KSCommonNetworkResponse: its data string, or the error, goes to the
 * callback as a KSCommonResponse, unless a subclass overrides prepareAndSendResponse. Subclasses
 * build their request in the constructor.
 */
public abstract class KSCommonResponseApi extends KSVolleyBaseNetworkAPI {

    /**
     * Protected so subclasses that override prepareAndSendResponse can still reach the callback.
     */
    protected final KSServiceCallback mCallback;

    protected KSCommonResponseApi(KSServiceCallback callback) {
        mCallback = callback;
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The cast holds only when the subclass built its request with
        // KSCommonNetworkResponse.class as the reply type.
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        KSError error = replyError(networkResponse);
        // Data is passed only when replyError finds no error; with an error the data is null.
        prepareAndSendResponse(error, error == null ? networkResponse.getData() : null);
    }

    @Override
    protected void onError(KSError error) {
        // Network failures take the same path with null data, so the callback sees one response
        // type either way.
        prepareAndSendResponse(error, null);
    }

    /**
     * Wraps the data and the error in one KSCommonResponse and calls the callback once; the
     * callback must not be null.
     */
    protected void prepareAndSendResponse(KSError error, String data) {
        KSCommonResponse serviceResponse = new KSCommonResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
