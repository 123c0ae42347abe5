/*
 * POSTs the attestation model as the body of an authorized request. The reply's data or error
 * reaches the callback through KSCommonResponseApi.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSAttestHealthModel;

/**
 * Submits the user's health attestation.
 */
public class KSAttestHealthStatusAPI extends KSCommonResponseApi {

    public KSAttestHealthStatusAPI(KSAttestHealthModel attestHealthModel, KSServiceCallback callback) {
        super(callback);
        // The request is only built here; nothing is sent until executeRequest is called.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/AttestHealthStatus", KSServiceConstants.MethodType.POST, attestHealthModel, KSCommonNetworkResponse.class);
    }
}
