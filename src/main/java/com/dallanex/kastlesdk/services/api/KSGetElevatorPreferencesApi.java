/*
 * Configures an authorized GET with no body when constructed; the call goes out only through
 * execute.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Fetches the user's elevator floor preferences (smart elevator).
 */
public class KSGetElevatorPreferencesApi extends KSCommonResponseApi {

    public KSGetElevatorPreferencesApi(KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ElevatorPreferences", KSServiceConstants.MethodType.GET, null, KSCommonNetworkResponse.class);
    }

    /**
     * Simply delegates to the inherited executeRequest, which sends the request built in the
     * constructor.
     */
    public void execute() {
        executeRequest();
    }
}
