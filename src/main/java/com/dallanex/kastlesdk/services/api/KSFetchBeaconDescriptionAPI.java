/*
 * GETs the beacon description with an authorized request and no body. The callback receives a
 * KSBeaconsDescriptionResponse carrying either the parsed beacon data or an error. The flow
 * matches KSCommonResponseApi, with its own reply and response types.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconsDescriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconsDescriptionNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSBeaconsDescriptionResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Fetches the elevator beacons and their floors.
 */
public class KSFetchBeaconDescriptionAPI extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;

    public KSFetchBeaconDescriptionAPI(KSServiceCallback callback) {
        mCallback = callback;
        // The body is null because this is a GET. The request is built here and sent by
        // executeRequest.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/BeaconDescription", KSServiceConstants.MethodType.GET, null, KSBeaconsDescriptionNetworkResponse.class);
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The cast matches the reply class given to buildAuthorizedRequest.
        KSBeaconsDescriptionNetworkResponse networkResponse = (KSBeaconsDescriptionNetworkResponse) response;
        KSError error = replyError(networkResponse);
        // Data is passed only when replyError finds no error.
        prepareAndSendResponse(error, error == null ? networkResponse.getData() : null);
    }

    @Override
    protected void onError(KSError error) {
        // Network failures reach the callback through the same method, with null data.
        prepareAndSendResponse(error, null);
    }

    /**
     * Called once for each reply or failure; the callback must not be null.
     */
    private void prepareAndSendResponse(KSError error, KSBeaconsDescriptionNetworkData data) {
        KSBeaconsDescriptionResponse serviceResponse = new KSBeaconsDescriptionResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
