/*
 * POSTs the lock audit data as the body of an authorized request. The reply's data or error
 * reaches the callback through KSCommonResponseApi.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSAuditLockDataRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;

/**
 * Pushes the audit trail read from a lock.
 */
public class KSAuditLockdataApi extends KSCommonResponseApi {

    public KSAuditLockdataApi(KSAuditLockDataRequest data, KSServiceCallback callback) {
        super(callback);
        // Built in the constructor and sent only by executeRequest.
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/AuditLockData", KSServiceConstants.MethodType.POST, data, KSCommonNetworkResponse.class);
    }
}
