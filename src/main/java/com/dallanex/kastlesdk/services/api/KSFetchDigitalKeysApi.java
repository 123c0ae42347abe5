/*
 * Only configures an authorized GET with no body at construction; nothing is sent until the
 * inherited executeRequest runs, and the reply is parsed as a KSCommonNetworkResponse.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Fetches the user's digital keys; the data goes to the callback.
 */
public class KSFetchDigitalKeysApi extends KSCommonResponseApi {

    public KSFetchDigitalKeysApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/DigitalKeys", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
    }
}
