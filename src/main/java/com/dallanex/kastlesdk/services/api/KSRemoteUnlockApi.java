/*
 * Builds an authorized POST whose body is the given KSRemoteUnlock, set up entirely in the
 * constructor. Sending is left to the inherited executeRequest, and both reply parsing into a
 * KSCommonNetworkResponse and error handling are the base class's.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSRemoteUnlock;

/**
 * Asks the server to unlock a reader remotely. The server message or a KSError goes to the callback.
 */
public class KSRemoteUnlockApi extends KSCommonResponseApi {

    public KSRemoteUnlockApi(KSRemoteUnlock remoteUnlock, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/RemoteUnlock", KSServiceConstants.MethodType.POST, remoteUnlock, KSCommonNetworkResponse.class);
    }
}
