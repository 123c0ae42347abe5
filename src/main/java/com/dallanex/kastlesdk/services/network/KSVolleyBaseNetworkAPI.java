/*
 * Subclasses build a call with buildRequest or buildAuthorizedRequest and then call sendRequest;
 * the built call waits in mRequest between the two. This object is both listeners of its request,
 * so Volley failures, a missing token and a missing network all end in the abstract onError.
 * Successes reach onResponse, which here only logs. replyError turns an unsuccessful
 * KSBaseNetworkResponse into a KSError for a subclass to pass on.
 */
package com.dallanex.kastlesdk.services.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBaseNetworkResponse;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's Volley calls: builds the common headers (JSON and the stored security token),
 * logs each response and turns a Volley error into a KSError for onError.
 */
public abstract class KSVolleyBaseNetworkAPI implements Response.Listener<Object>, Response.ErrorListener {

    private static final String TAG = KSVolleyBaseNetworkAPI.class.getName();
    /**
     * Holds only the most recently built call; building again replaces it before it is sent.
     */
    private KSGsonRequest<?, ?> mRequest;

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
        // A null or empty token only leaves out the Authorization header; the call still goes out.
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /** Builds the call (body null for a GET) that sendRequest sends. */
    protected <T, E> void buildRequest(String url, KSServiceConstants.MethodType methodType, E body, Class<T> responseClass) {
        KSRequestProvider<T, E> provider = new KSRequestProvider<>();
        provider.setUrl(url);
        // The headers are taken here, so the call carries the token stored at build time, not at
        // send time.
        provider.setHeaders(getHeaders());
        provider.setBody(body);
        provider.setMethodType(methodType);
        provider.setResponseClass(responseClass);
        // Passing this as both listeners routes the reply to onResponse and any failure to
        // onErrorResponse.
        mRequest = new KSGsonRequest<>(provider, this, this);
    }

    /** As buildRequest, but without a stored security token no request is built and onError gets 9003. */
    protected <T, E> void buildAuthorizedRequest(String url, KSServiceConstants.MethodType methodType, E body, Class<T> responseClass) {
        // Reads the token through Utils rather than KSAppPreference as getHeaders does; an empty
        // token reports 9003 and leaves mRequest unchanged.
        if (Utils.getSecurityTokenFromPreference().equals("")) {
            onError(Utils.prepareError(9003));
        } else {
            buildRequest(url, methodType, body, responseClass);
        }
    }

    /** Sends the prepared call; without a network onError gets 9000. */
    protected void sendRequest() {
        // Checked before Volley is involved, so no network reports 9000 at once, the same code
        // onErrorResponse gives a NoConnectionError.
        if (!Utils.isNetworkAvailable()) {
            onError(Utils.prepareError(9000));
        } else if (mRequest != null) {
            mRequest.execute();
        }
    }

    /** Null for a successful reply, else its error: 9002 with the server's message and code when it sent a message. */
    protected KSError replyError(KSBaseNetworkResponse reply) {
        if (reply.isSuccess()) {
            return null;
        } else if (TextUtils.isEmpty(reply.getMessage())) {
            return Utils.prepareError(9002);
        }
        KSLogger.i(getClass(), getClass().getName(), reply.getMessage());
        KSError error = Utils.prepareError(9002, reply.getMessage());
        Utils.setAPIErrorCode(error, reply.getErrorCode());
        return error;
    }

    @Override
    public void onResponse(Object response) {
        // A subclass that needs the parsed reply must override this; here only the reply's class
        // name is logged.
        KSLogger.d(getClass(), TAG, "Response received: " + (response == null ? "null" : response.getClass().getSimpleName()));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        KSLogger.e(getClass(), TAG, "Request failed: " + error);
        NetworkResponse networkResponse = error.networkResponse;
        KSError ksError;
        // Order matters: a NoConnectionError has no network response, so testing it first keeps it
        // out of the null-response branch, which would give 9001. For example, a 401 gives 9009, a
        // 400 gives 9004, a 500 gives 9002, and a timeout or any error without a response gives
        // 9001.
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
