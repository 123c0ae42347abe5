package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconsDescriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconsDescriptionNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSBeaconsDescriptionResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Fetches the elevator beacons and their floors.
 */
public class KSFetchBeaconDescriptionAPI extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSFetchBeaconDescriptionAPI.class.getName();
    private final KSServiceCallback mCallback;
    private KSGsonRequest<KSBeaconsDescriptionNetworkResponse, Object> mGsonRequest;

    public KSFetchBeaconDescriptionAPI(KSServiceCallback callback) {
        mCallback = callback;
        if (!Utils.getSecurityTokenFromPreference().equals("")) {
            KSRequestProvider<KSBeaconsDescriptionNetworkResponse, Object> provider = new KSRequestProvider<>();
            provider.setUrl("https://www.access-portal.example/MobileSdk/api/BeaconDescription");
            provider.setHeaders(getHeaders());
            provider.setBody(null);
            provider.setMethodType(KSServiceConstants.MethodType.GET);
            provider.setResponseClass(KSBeaconsDescriptionNetworkResponse.class);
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
        KSBeaconsDescriptionNetworkResponse networkResponse = (KSBeaconsDescriptionNetworkResponse) response;
        if (networkResponse.isSuccess()) {
            prepareAndSendResponse(null, networkResponse.getData());
        } else if (!TextUtils.isEmpty(networkResponse.getMessage())) {
            KSLogger.i(KSFetchBeaconDescriptionAPI.class, TAG, networkResponse.getMessage());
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

    private void prepareAndSendResponse(KSError error, KSBeaconsDescriptionNetworkData data) {
        KSBeaconsDescriptionResponse serviceResponse = new KSBeaconsDescriptionResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
