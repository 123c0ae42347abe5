/*
 * Posts the given KSTelmetiaKeyRequest as the body of an authorized request built in the
 * constructor. The reply is parsed as a KSCommonNetworkResponse and handled by the base class once
 * the inherited executeRequest sends it.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaKeyRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Fetches the key material for a Telmetia lock.
 */
public class KSTelmetiaKeyApi extends KSCommonResponseApi {

    public KSTelmetiaKeyApi(KSTelmetiaKeyRequest telmetiaKeyRequest, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/TelmetiaKey", KSServiceConstants.MethodType.POST, telmetiaKeyRequest, KSCommonNetworkResponse.class);
    }
}
