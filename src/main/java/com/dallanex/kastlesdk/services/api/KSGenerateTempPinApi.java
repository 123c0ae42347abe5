/*
 * Configures an authorized POST without a body at construction; the reply is parsed as a
 * KSCommonNetworkResponse, and the request goes out only through the inherited executeRequest.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Asks the server for a new temporary PIN for the registered user; the message goes to the callback.
 */
public class KSGenerateTempPinApi extends KSCommonResponseApi {

    public KSGenerateTempPinApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/GenerateTempPin", KSServiceConstants.MethodType.POST, null, KSCommonNetworkResponse.class);
    }
}
