/*
 * POSTs the remote unlock model as the body of an authorized request. The reply's data or error
 * reaches the callback through KSCommonResponseApi.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;

/**
 * Remote unlock sent when a BLE unlock could not complete, so the door still opens.
 */
public class KSBLEReliableRemoteUnlockAPI extends KSCommonResponseApi {

    public KSBLEReliableRemoteUnlockAPI(KSRemoteUnlock remoteUnlock, KSServiceCallback callback) {
        super(callback);
        // Built in the constructor and sent only by executeRequest.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ReliableRemoteUnlock", KSServiceConstants.MethodType.POST, remoteUnlock, KSCommonNetworkResponse.class);
    }
}
