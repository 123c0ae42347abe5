package com.dallanex.kastlesdk.services.network;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's Volley calls: builds the common headers (JSON and the stored security token),
 * logs each response and turns a Volley error into a KSError for onError.
 */
public abstract class KSVolleyBaseNetworkAPI implements Response.Listener<Object>, Response.ErrorListener {

    private static final String TAG = KSVolleyBaseNetworkAPI.class.getName();

    protected KSVolleyBaseNetworkAPI() {
        this(true);
    }

    /**
     * @param isAuthorizationRequired false for the registration-type calls (registration, digital
     *                                card); like every call they send the stored security token
     *                                when there is one, which the digital card needs
     */
    protected KSVolleyBaseNetworkAPI(boolean isAuthorizationRequired) {
    }

    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        String token = KSAppPreference.getSecurityToken();
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    @Override
    public void onResponse(Object response) {
        KSLogger.d(getClass(), TAG, "Response received: " + (response == null ? "null" : response.getClass().getSimpleName()));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        KSLogger.e(getClass(), TAG, "Request failed: " + error);
        NetworkResponse networkResponse = error.networkResponse;
        KSError ksError;
        if (error instanceof NoConnectionError) {
            ksError = Utils.prepareError(9000);
        } else if (networkResponse != null && networkResponse.statusCode == 401) {
            // An expired or unknown token.
            ksError = Utils.prepareError(9009);
        } else if (networkResponse != null && networkResponse.statusCode == 400) {
            ksError = Utils.prepareError(9004);
        } else if (error instanceof TimeoutError || networkResponse == null) {
            ksError = Utils.prepareError(9001);
        } else {
            ksError = Utils.prepareError(9002);
        }
        onError(ksError);
    }

    protected abstract void onError(KSError error);
}
