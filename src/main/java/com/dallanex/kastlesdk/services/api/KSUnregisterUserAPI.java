package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Unregisters the user from the SDK; on success the stored user data is cleared.
 */
public class KSUnregisterUserAPI extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;

    public KSUnregisterUserAPI(KSServiceCallback callback) {
        mCallback = callback;
        buildAuthorizedRequest("https://www.access-portal.example/MobileSdk/api/UnregisterUser", KSServiceConstants.MethodType.POST, null, KSCommonNetworkResponse.class);
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSCommonNetworkResponse networkResponse = (KSCommonNetworkResponse) response;
        KSError error = replyError(networkResponse);
        if (error == null) {
            KSAppPreference.clearAppPreferences();
            prepareAndSendResponse(null, networkResponse.getData());
        } else {
            prepareAndSendResponse(error, null);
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
