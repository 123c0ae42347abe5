package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/**
 * Fetches the description of a destination-dispatch elevator for a beacon.
 */
public class KSGetDDElevatorDescriptionApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSGetDDElevatorDescriptionApi.class.getName();
    private final KSServiceCallback mCallback;
    private KSGsonRequest<KSCommonNetworkResponse, Object> mGsonRequest;

    /** Fetches the description (lift car to take) of the user's latest destination-dispatch call. */
    public KSGetDDElevatorDescriptionApi(KSServiceCallback callback) {
        mCallback = callback;
        if (!Utils.getSecurityTokenFromPreference().equals("")) {
            KSRequestProvider<KSCommonNetworkResponse, Object> provider = new KSRequestProvider<>();
            provider.setUrl("https://www.access-portal.example/MobileSdk/api/DDElevatorDescription");
            provider.setHeaders(getHeaders());
            provider.setMethodType(KSServiceConstants.MethodType.GET);
            provider.setResponseClass(KSCommonNetworkResponse.class);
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
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        if (networkResponse.isSuccess()) {
            prepareAndSendResponse(null, networkResponse.getData());
        } else if (!TextUtils.isEmpty(networkResponse.getMessage())) {
            KSLogger.i(KSGetDDElevatorDescriptionApi.class, TAG, networkResponse.getMessage());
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

    private void prepareAndSendResponse(KSError error, String data) {
        KSCommonResponse serviceResponse = new KSCommonResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
