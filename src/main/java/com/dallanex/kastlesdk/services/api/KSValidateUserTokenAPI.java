/*
 * Sends an authorized GET with no body and replaces the base reply hook, answering with a
 * KSAuthorizedUserResponse.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedUserResponse;

/**
 * Checks that the stored security token is still valid.
 */
public class KSValidateUserTokenAPI extends KSCommonResponseApi {

    public KSValidateUserTokenAPI(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ValidateUserToken", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
    }

    @Override
    protected void prepareAndSendResponse(KSError error, String message) {
        KSAuthorizedUserResponse serviceResponse = new KSAuthorizedUserResponse();
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
