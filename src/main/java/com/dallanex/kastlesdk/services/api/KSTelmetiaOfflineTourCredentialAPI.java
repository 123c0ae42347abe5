package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourCredentialNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourCredentialsNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialsData;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Fetches the credentials for touring offline Telmetia locks.
 */
public class KSTelmetiaOfflineTourCredentialAPI extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSTelmetiaOfflineTourCredentialAPI.class.getName();
    private final KSServiceCallback mCallback;
    private KSGsonRequest<KSTelmetiaTourCredentialNetworkResponse, Object> mGsonRequest;

    public KSTelmetiaOfflineTourCredentialAPI(KSServiceCallback callback) {
        mCallback = callback;
        if (!Utils.getSecurityTokenFromPreference().equals("")) {
            KSRequestProvider<KSTelmetiaTourCredentialNetworkResponse, Object> provider = new KSRequestProvider<>();
            provider.setUrl("https://www.access-portal.example/MobileSdk/api/TelmetiaOfflineTourCredential");
            provider.setHeaders(getHeaders());
            provider.setBody(null);
            provider.setMethodType(KSServiceConstants.MethodType.GET);
            provider.setResponseClass(KSTelmetiaTourCredentialNetworkResponse.class);
            mGsonRequest = new KSGsonRequest<>(provider, this, this);
        } else {
            // Without a stored security token no request is built.
            prepareAndSendResponse(Utils.prepareError(9003), null);
        }
    }

    public void executeRequest() {
        if (!Utils.isNetworkAvailable()) {
            prepareAndSendResponse(Utils.prepareError(9000), null);
        } else if (mGsonRequest != null) {
            mGsonRequest.execute();
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSTelmetiaTourCredentialNetworkResponse networkResponse = (KSTelmetiaTourCredentialNetworkResponse) response;
        if (networkResponse.isSuccess()) {
            prepareAndSendResponse(null, toData(networkResponse.getData()));
        } else if (!TextUtils.isEmpty(networkResponse.getMessage())) {
            KSLogger.i(KSTelmetiaOfflineTourCredentialAPI.class, TAG, networkResponse.getMessage());
            KSError error = Utils.prepareError(9002, networkResponse.getMessage());
            Utils.setAPIErrorCode(error, networkResponse.getErrorCode());
            prepareAndSendResponse(error, null);
        } else {
            prepareAndSendResponse(Utils.prepareError(9002), null);
        }
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    private void prepareAndSendResponse(KSError error, KSTelmetiaTourCredentialsData data) {
        KSTelmetiaTourCredentialResponse serviceResponse = new KSTelmetiaTourCredentialResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }

    private KSTelmetiaTourCredentialsData toData(KSTelmetiaTourCredentialsNetworkData networkData) {
        KSTelmetiaTourCredentialsData data = new KSTelmetiaTourCredentialsData();
        if (networkData != null) {
            data.setCredentialData(networkData.getCredentialNetworkData());
        }
        return data;
    }
}
