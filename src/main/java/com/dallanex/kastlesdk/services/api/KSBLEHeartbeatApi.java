/*
 * Sends a heartbeat as a GET request whose only payload is the current UTC time in the query
 * string, and reports the outcome to a KSServiceCallback as a KSCommonResponse. The constructor
 * builds the request, executeRequest sends it, and the base class routes the reply to onResponse
 * or onError. Both paths end in prepareAndSendResponse.
 */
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class KSBLEHeartbeatApi extends KSVolleyBaseNetworkAPI {

    private KSServiceCallback  mCallback;
    private KSGsonRequest<KSCommonNetworkResponse,Object> mGsonRequest;
    private static final String TAG = KSBLEHeartbeatApi.class.getCanonicalName();

    /**
     * Everything here sits in one try block. Any exception is only logged and leaves mGsonRequest
     * null, so executeRequest later does nothing and the callback is not called. An empty token
     * instead reports error 9003 from within the constructor.
     */
    public KSBLEHeartbeatApi(KSServiceCallback aCallback) {

        mCallback = aCallback;
        DateFormat dateFormat;
        try {
            String securityToken = Utils.getSecurityTokenFromPreference();
            TimeZone tz = TimeZone.getTimeZone("UTC");
            Calendar calendar = Calendar.getInstance(tz);
            // The time format is month/day/year, a literal T, then 24-hour hours:minutes:seconds,
            // with US locale digits. The formatter and calendar both use UTC, so the query value
            // does not depend on the device zone.
            dateFormat = new SimpleDateFormat("MM/dd/yyyy'T'HH:mm:ss", Locale.US);
            dateFormat.setTimeZone(tz);

            KSLogger.d(getClass(), TAG, "Security token available: " + !TextUtils.isEmpty(securityToken));

            if (!securityToken.equals("")) {
                KSRequestProvider<KSCommonNetworkResponse, Object> requestProvider = new KSRequestProvider<>();
                String requestUrl = "https://www.door-service.example/MobileSdk/api/Heartbeat"+"?dateTime="+dateFormat.format(calendar.getTime());

                requestProvider.setUrl(requestUrl);
                requestProvider.setHeaders(getHeaders());
                // A GET carries no body, so the provider gets a null body.
                Object sending = null;
                requestProvider.setBody(sending);

                requestProvider.setMethodType(KSServiceConstants.MethodType.GET);
                requestProvider.setResponseClass(KSCommonNetworkResponse.class);
                mGsonRequest = new KSGsonRequest<>(requestProvider,this,this);
            }else{
                prepareAndSendResponse(Utils.prepareError(9003),null);
            }
        } catch (Exception e) {
            KSLogger.e(KSBLEHeartbeatApi.class, TAG, e.getMessage());
        }
    }

    /**
     * Without network, error 9000 is reported. With network but no built request, nothing happens,
     * because the constructor has already reported 9003 or logged its exception.
     */
    public void executeRequest() {
        if (Utils.isNetworkAvailable()) {
            if (mGsonRequest == null)
                return;
            mGsonRequest.execute();
        } else {
            //raise error
            prepareAndSendResponse(Utils.prepareError(9000), null);
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);

        KSCommonNetworkResponse heartbeatApiNetworkResponse = (KSCommonNetworkResponse) response;
        // Unlike the other branches, success does not require data: the data string is forwarded
        // even when it is null.
        if (heartbeatApiNetworkResponse.isSuccess()) {
            prepareAndSendResponse(null,heartbeatApiNetworkResponse.getData());
        }else if(!TextUtils.isEmpty(heartbeatApiNetworkResponse.getMessage())){
            prepareAndSendResponse(Utils.prepareError(9002,heartbeatApiNetworkResponse.getMessage()),null);
            KSLogger.i(KSBLEHeartbeatApi.class, TAG, heartbeatApiNetworkResponse.getMessage());
        }else{
            prepareAndSendResponse(Utils.prepareError(9002), null);
        }
    }

    @Override
    protected void onError(KSError aError) {
        prepareAndSendResponse(aError, null);
    }

    /**
     * The heartbeat result is a plain string that becomes the response data. Callers pass either
     * an error or a string, never both.
     */
    private void prepareAndSendResponse (KSError aError, String heartbeatString) {
        KSCommonResponse ksHeartBeatServiceResponse = new KSCommonResponse();
        ksHeartBeatServiceResponse.setData(heartbeatString);
        ksHeartBeatServiceResponse.setError(aError);
        mCallback.onResponse(ksHeartBeatServiceResponse);
    }
}
