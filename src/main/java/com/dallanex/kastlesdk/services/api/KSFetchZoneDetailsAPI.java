/*
 * Configures an authorized GET with no body at construction and sends it only when execute is
 * called.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Fetches the zones (zone locking) the user can lock; the raw data goes to the callback.
 */
public class KSFetchZoneDetailsAPI extends KSCommonResponseApi {

    public KSFetchZoneDetailsAPI(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ZoneDetails", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
    }

    /**
     * Public entry point that delegates to the inherited executeRequest, so callers need not reach
     * that method directly.
     */
    public void execute() {
        executeRequest();
    }
}
