/*
 * Uses the plain buildRequest rather than the authorized builder and handles both outcomes itself.
 * A parsed reply goes through onResponse and a network failure through onError, and each path ends
 * in exactly one KSValidateUserResponse to the callback.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidateUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.response.KSValidateUserResponse;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Checks that an email belongs to a user the enterprise registered, before the SDK registration; no token is needed yet.
 * The reply's token is stored for the registration with the temporary PIN, which requires one.
 */
public class KSValidateUserApi extends KSVolleyBaseNetworkAPI {

    private final KSServiceCallback mCallback;
    /**
     * Kept so the email can be stored only after the server accepts it.
     */
    private final KSValidateUser mValidateUser;

    public KSValidateUserApi(KSValidateUser validateUser, KSServiceCallback callback) {
        mCallback = callback;
        mValidateUser = validateUser;
        buildRequest("https://www.access-portal.example/MobileSdk/api/ValidateUser", KSServiceConstants.MethodType.POST, validateUser, KSValidateUserNetworkResponse.class);
    }

    public void executeRequest() {
        sendRequest();
    }

    @Override
    public void onResponse(Object response) {
        // The base handling runs first, before the reply is inspected.
        super.onResponse(response);
        KSValidateUserNetworkResponse networkResponse = (KSValidateUserNetworkResponse) response;
        // A null result from the inherited replyError is treated as success.
        KSError error = replyError(networkResponse);
        if (error == null) {
            // Email and token are stored only on success, so a rejected email leaves any values
            // stored earlier unchanged.
            KSAppPreference.setEmailId(mValidateUser.getEmailId());
            KSAppPreference.setSecurityToken(networkResponse.getData());
            // The callback gets only the server message; the token itself stays in preferences.
            prepareAndSendResponse(null, new KSValidateUserResponse.Data(networkResponse.getMessage()));
        } else {
            prepareAndSendResponse(error, null);
        }
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    private void prepareAndSendResponse(KSError error, KSValidateUserResponse.Data data) {
        KSValidateUserResponse serviceResponse = new KSValidateUserResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
