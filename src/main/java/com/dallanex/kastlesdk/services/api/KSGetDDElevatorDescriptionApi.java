/*
 * Builds an authorized GET at construction that carries no body or parameters, only what the
 * authorized request supplies. The reply is parsed as a KSCommonNetworkResponse, and sending waits
 * for the inherited executeRequest.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Fetches the description of a destination-dispatch elevator for a beacon.
 */
public class KSGetDDElevatorDescriptionApi extends KSCommonResponseApi {

    /** Fetches the description (lift car to take) of the user's latest destination-dispatch call. */
    public KSGetDDElevatorDescriptionApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/DDElevatorDescription", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
    }
}
