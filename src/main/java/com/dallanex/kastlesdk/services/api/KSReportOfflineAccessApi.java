package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSReportOfflineAccessData;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Reports an access made on an offline lock.
 */
public class KSReportOfflineAccessApi extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;
    private final KSReportOfflineAccessData mReportOfflineAccessData;

    public KSReportOfflineAccessApi(KSServiceCallback callback, KSReportOfflineAccessData reportOfflineAccessData) {
        mCallback = callback;
        mReportOfflineAccessData = reportOfflineAccessData;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/ReportOfflineAccess", KSServiceConstants.MethodType.POST, mReportOfflineAccessData, KSCommonNetworkResponse.class);
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        KSError error = replyError(networkResponse);
        prepareAndSendResponse(error, error == null ? networkResponse.getData() : null);
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    private void prepareAndSendResponse(KSError error, String data) {
        KSCommonResponse serviceResponse = new KSCommonResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
