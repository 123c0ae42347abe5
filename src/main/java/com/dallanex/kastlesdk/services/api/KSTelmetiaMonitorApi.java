/*
 * Posts the given KSTelmetiaMonitorRequest as the body of an authorized request built in the
 * constructor. The reply is parsed as a KSCommonNetworkResponse and handled by the base class once
 * the inherited executeRequest sends it.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaMonitorRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Reports a Telmetia action, its status and message for monitoring.
 */
public class KSTelmetiaMonitorApi extends KSCommonResponseApi {

    public KSTelmetiaMonitorApi(KSTelmetiaMonitorRequest telmetiaMonitorRequest, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/TelmetiaMonitor", KSServiceConstants.MethodType.POST, telmetiaMonitorRequest, KSCommonNetworkResponse.class);
    }
}
