/*
 * Keeps the given KSReportOfflineAccessData and posts it as the body of an authorized request
 * configured in the constructor; sending happens through the inherited executeRequest.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;

/**
 * Reports an access made on an offline lock.
 */
public class KSReportOfflineAccessApi extends KSCommonResponseApi {

    /**
     * Assigned before buildAuthorizedRequest, which receives this same reference as the request
     * body.
     */
    private final KSReportOfflineAccessData mReportOfflineAccessData;

    public KSReportOfflineAccessApi(KSServiceCallback callback, KSReportOfflineAccessData reportOfflineAccessData) {
        super(callback);
        mReportOfflineAccessData = reportOfflineAccessData;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ReportOfflineAccess", KSServiceConstants.MethodType.POST, mReportOfflineAccessData, KSCommonNetworkResponse.class);
    }
}
