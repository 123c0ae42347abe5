/*
 * Posts the given KSUpdatePKOCCredentialsRequest with authorization and replaces the base reply
 * hook, answering with a KSUpdatePKOCCredentialsResponse instead of the common response.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSUpdatePKOCCredentialsRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSUpdatePKOCCredentialsResponse;

/**
 * Sends the device's PKOC public key to the server.
 */
public class KSUpdatePKOCCredentialsAPI extends KSCommonResponseApi {

    private static final String TAG = KSUpdatePKOCCredentialsAPI.class.getName();

    public KSUpdatePKOCCredentialsAPI(KSUpdatePKOCCredentialsRequest request, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/UpdatePKOCCredentials", KSServiceConstants.MethodType.POST, request, KSCommonNetworkResponse.class);
    }

    /**
     * Does not call super, so the base class's own handling of the reply is skipped entirely.
     */
    @Override
    protected void prepareAndSendResponse(KSError error, String data) {
        // Success is carried by the flag; the server message is only logged.
        KSLogger.d(KSUpdatePKOCCredentialsAPI.class, TAG, "PKOC update: " + data);
        KSUpdatePKOCCredentialsResponse serviceResponse = new KSUpdatePKOCCredentialsResponse();
        // Success is exactly the absence of an error: on failure the flag is false and the error
        // is attached, and on success the error field is null.
        serviceResponse.setSuccess(error == null);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
