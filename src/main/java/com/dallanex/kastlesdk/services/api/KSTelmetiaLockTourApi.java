/*
 * Posts the given KSTelmetiaLockTourRequest as the body of an authorized request built in the
 * constructor. The reply is parsed as a KSCommonNetworkResponse and handled by the base class once
 * the inherited executeRequest sends it.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaLockTourRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Reports a tour of a Telmetia lock.
 */
public class KSTelmetiaLockTourApi extends KSCommonResponseApi {

    public KSTelmetiaLockTourApi(KSTelmetiaLockTourRequest telmetiaLockTourRequest, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/TelmetiaLockTour", KSServiceConstants.MethodType.POST, telmetiaLockTourRequest, KSCommonNetworkResponse.class);
    }
}
