/*
 * Fetches the authorized reader list with one POST request, delivering every outcome to the
 * supplied KSServiceCallback as a KSAuthorizedReadersResponse. The constructor builds the whole
 * request, including a body of app and device details. executeRequest then sends it. The base
 * class routes the reply to onResponse or onError, and both funnel into prepareAndSendResponse.
 * Callers must construct first and then call executeRequest, because only the constructor builds
 * mGsonRequest.
 */
package com.dallanex.kastlesdk.services.api;

import android.os.Build;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSAuthorizedReaderRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAuthorizedReadersNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAuthorizedReadersNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedReadersResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

public class KSAuthorizedReadersApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSRegisterUserWithPinApi.class.getCanonicalName();
    private KSGsonRequest<KSAuthorizedReadersNetworkResponse,KSAuthorizedReaderRequest> mGsonRequest;
    /**
     * Receives every result of this class, whether data or error, through prepareAndSendResponse.
     */
    private KSServiceCallback  mCallback;

    /**
     * With an empty stored token the callback fires with error 9003 from inside this constructor,
     * before the caller holds the object, and mGsonRequest stays null. Headers and the body,
     * including its current-date field, are fixed here, so a later executeRequest sends the values
     * taken at construction.
     */
    public KSAuthorizedReadersApi(KSServiceCallback aCallback) {

        mCallback = aCallback;
        String securityToken = Utils.getSecurityTokenFromPreference();
        KSLogger.d(KSAuthorizedReadersApi.class, TAG, "Security token available: " + !TextUtils.isEmpty(securityToken));

        if (!securityToken.equals("")){
            KSRequestProvider<KSAuthorizedReadersNetworkResponse, KSAuthorizedReaderRequest> requestProvider = new KSRequestProvider<>();
            String requestUrl = "https://www.door-service.example/MobileSdk/api/AuthorizedReaders";

            requestProvider.setUrl(requestUrl);
            requestProvider.setHeaders(getHeaders());
            KSAuthorizedReaderRequest authorizedReaderRequest = prepareRequest();
            requestProvider.setBody(authorizedReaderRequest);

            requestProvider.setMethodType(KSServiceConstants.MethodType.POST);
            requestProvider.setResponseClass(KSAuthorizedReadersNetworkResponse.class);
            mGsonRequest = new KSGsonRequest<>(requestProvider,this,this);
        }else{
            prepareAndSendResponse(Utils.prepareError(9003),null);
        }
    }

    /**
     * The network check comes before the null check: with no network, error 9000 is reported even
     * when no request was built. With network and no request, it returns silently, since the
     * constructor already reported 9003.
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

        KSAuthorizedReadersNetworkResponse authorizedResponse = (KSAuthorizedReadersNetworkResponse) response;
        // A success flag with null data counts as failure. It becomes error 9002, carrying the
        // server message when one is present and the bare code otherwise.
        if (authorizedResponse.isSuccess() && authorizedResponse.getData() != null) {
            prepareAndSendResponse(null,authorizedResponse.getData());
        }else if(!TextUtils.isEmpty(authorizedResponse.getMessage())){
            prepareAndSendResponse(Utils.prepareError(9002,authorizedResponse.getMessage()),null);
            KSLogger.i(KSAuthorizedReadersApi.class, TAG, authorizedResponse.getMessage());
        }else{
            prepareAndSendResponse(Utils.prepareError(9002), null);
        }
    }

    @Override
    protected void onError(KSError aError) {
        // Errors raised by the base network class pass through unchanged, with no data.
        prepareAndSendResponse(aError, null);
    }


    /**
     * Describes the app and device to the server: app version name, fixed web API and SDK version
     * strings, manufacturer, OS release, brand joined to model by "-", an app-updated flag and the
     * current date.
     */
    private KSAuthorizedReaderRequest prepareRequest (){
        KSAuthorizedReaderRequest authorizedReaderRequest = new KSAuthorizedReaderRequest();

        authorizedReaderRequest.setAppVersion(KSBLEUtil.getAppVersionName(DallanexManager.getInstance().getAppContext()));
        authorizedReaderRequest.setWebApiVersion("14.3");
        authorizedReaderRequest.setDeviceManufacturer(Build.MANUFACTURER);
        authorizedReaderRequest.setDeviceOS(Build.VERSION.RELEASE);
        authorizedReaderRequest.setDeviceModel(Build.BRAND + "-" + Build.MODEL);
        authorizedReaderRequest.setAppUpdated(Utils.isAppUpdated());
        authorizedReaderRequest.setSdkVersion("3.7.13");
        authorizedReaderRequest.setLastUpdateDateTime(Utils.getCurrentDate());
        return authorizedReaderRequest;
    }

    /**
     * Every caller in this class passes exactly one non-null argument, so the response carries
     * either data or an error.
     */
    private void prepareAndSendResponse (KSError aError, KSAuthorizedReadersNetworkData aAuthorizedReadersData) {
        KSAuthorizedReadersResponse ksAuthorizedReadersServiceResponse = new KSAuthorizedReadersResponse();
        ksAuthorizedReadersServiceResponse.setData(aAuthorizedReadersData);
        ksAuthorizedReadersServiceResponse.setError(aError);
        mCallback.onResponse(ksAuthorizedReadersServiceResponse);
    }
}
