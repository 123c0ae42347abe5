package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedUserResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Checks that the stored security token is still valid.
 */
public class KSValidateUserTokenAPI extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;

    public KSValidateUserTokenAPI(KSServiceCallback callback) {
        mCallback = callback;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ValidateUserToken", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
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

    private void prepareAndSendResponse(KSError error, String message) {
        KSAuthorizedUserResponse serviceResponse = new KSAuthorizedUserResponse();
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
