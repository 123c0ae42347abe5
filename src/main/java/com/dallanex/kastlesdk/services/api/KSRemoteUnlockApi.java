package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Asks the server to unlock a reader remotely. The server message or a KSError goes to the callback.
 */
public class KSRemoteUnlockApi extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;

    public KSRemoteUnlockApi(KSRemoteUnlock remoteUnlock, KSServiceCallback callback) {
        mCallback = callback;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/RemoteUnlock", KSServiceConstants.MethodType.POST, remoteUnlock, KSCommonNetworkResponse.class);
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        KSError error = replyError(networkResponse);
        prepareAndSendResponse(error, error == null ? networkResponse.getData() : null);
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    private void prepareAndSendResponse(KSError error, String data) {
        KSCommonResponse serviceResponse = new KSCommonResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
