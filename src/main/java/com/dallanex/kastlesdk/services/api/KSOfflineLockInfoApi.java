/*
 * Uses the caller's KSOfflineLockNetworkRequest as the body of an authorized POST built at
 * construction. The request is sent later by the inherited executeRequest, and the reply is parsed
 * as a KSCommonNetworkResponse.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSOfflineLockNetworkRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Sends the state read from an offline lock.
 */
public class KSOfflineLockInfoApi extends KSCommonResponseApi {

    public KSOfflineLockInfoApi(KSOfflineLockNetworkRequest offlineLockNetworkRequest, KSServiceCallback callback) {
        super(callback);
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/OfflineLockInfo", KSServiceConstants.MethodType.POST, offlineLockNetworkRequest, KSCommonNetworkResponse.class);
    }
}
