package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidateUserNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser;
import com.dallanex.kastlesdk.services.api.model.response.KSValidateUserResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

/**
 * Checks that an email belongs to a user the enterprise registered, before the SDK registration; no token is needed yet.
 * The reply's token is stored for the registration with the temporary PIN, which requires one.
 */
public class KSValidateUserApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSValidateUserApi.class.getName();
    private final KSServiceCallback mCallback;
    private final KSValidateUser mValidateUser;
    private KSGsonRequest<KSValidateUserNetworkResponse, KSValidateUser> mGsonRequest;

    public KSValidateUserApi(KSValidateUser validateUser, KSServiceCallback callback) {
        mCallback = callback;
        mValidateUser = validateUser;
        {
            KSRequestProvider<KSValidateUserNetworkResponse, KSValidateUser> provider = new KSRequestProvider<>();
            provider.setUrl("https://www.access-portal.example/MobileSdk/api/ValidateUser");
            provider.setHeaders(getHeaders());
            provider.setBody(validateUser);
            provider.setMethodType(KSServiceConstants.MethodType.POST);
            provider.setResponseClass(KSValidateUserNetworkResponse.class);
            mGsonRequest = new KSGsonRequest<>(provider, this, this);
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
        KSValidateUserNetworkResponse networkResponse = (KSValidateUserNetworkResponse) response;
        if (networkResponse.isSuccess()) {
            KSAppPreference.setEmailId(mValidateUser.getEmailId());
            KSAppPreference.setSecurityToken(networkResponse.getData());
            prepareAndSendResponse(null, new KSValidateUserResponse.Data(networkResponse.getMessage()));
        } else if (!TextUtils.isEmpty(networkResponse.getMessage())) {
            KSLogger.i(KSValidateUserApi.class, TAG, networkResponse.getMessage());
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

    private void prepareAndSendResponse(KSError error, KSValidateUserResponse.Data data) {
        KSValidateUserResponse serviceResponse = new KSValidateUserResponse();
        serviceResponse.setData(data);
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
}
