/*
 * Builds an authorized POST with no body at construction, so the call itself is the signal; the
 * reply is parsed as a KSCommonNetworkResponse, and the request is sent by the inherited
 * executeRequest.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Tells the server the app is awake (running) on this device.
 */
public class KSSetAwakeAppApi extends KSCommonResponseApi {

    public KSSetAwakeAppApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/SetAppAwake", KSServiceConstants.MethodType.POST, null, KSCommonNetworkResponse.class);
    }
}
