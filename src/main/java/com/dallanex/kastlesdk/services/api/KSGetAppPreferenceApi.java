/*
 * Loads the user's preferences and delivers them as a KSGetAppPreferenceResponse through the
 * supplied callback. The constructor builds a GET request only when a security token is stored.
 * executeRequest then answers from local storage when preferences are dirty or the network is
 * down; otherwise it sends that request. Network replies arrive in onResponse or onError, and both
 * end in prepareAndSendResponse, which on success maps the server list through processData and
 * saves each value locally as it goes. When mIsApiCallFromApplication is set, the resulting model
 * is also passed to KSUserPreferenceUtil.processUserPreferenceModel on both the server path and
 * the offline path.
 */
package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSGetAppPreferenceNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSGetAppPreferenceNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSUserPreferences;
import com.dallanex.kastlesdk.services.api.model.response.KSGetAppPreferenceResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSOfflineUserPreferenceManager;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.Iterator;

/**
 * Fetch user preferences from server. If the preference is in dirty state or the network is unavailable, the
 * user preferences are returned from application local storage
 */

public class KSGetAppPreferenceApi extends KSVolleyBaseNetworkAPI {

    private static final String TAG = KSGetAppPreferenceApi.class.getName();
    /**
     * Stays null when the constructor found an empty token; executeRequest checks this before
     * sending.
     */
    private KSGsonRequest<KSGetAppPreferenceNetworkResponse, Object> mGsonRequest;


    /**
     * If this flag is true, the fetched preferences are also processed through
     * KSUserPreferenceUtil.processUserPreferenceModel, else the response is just returned
     */
    private boolean mIsApiCallFromApplication;
    /**
     * Receives every result, success or error, from both the offline path and the network path.
     */
    private KSServiceCallback mCallback;

    /**
     * This callback is used to send response back to application
     */
    public KSGetAppPreferenceApi(KSServiceCallback callback)
    {
        this.mCallback = callback;
       final String token = Utils.getSecurityTokenFromPreference();
       KSLogger.d(KSGetAppPreferenceApi.class,TAG,"Security token available: " + !token.equals(""));

        // With an empty token the error goes to the callback from inside the constructor, before
        // executeRequest can be called. mGsonRequest stays null, so a later executeRequest can
        // only answer through its offline branches.
        if (!token.equals("")) {
            final KSRequestProvider<KSGetAppPreferenceNetworkResponse, Object> provider = new KSRequestProvider<>();
            provider.setUrl("https://www.service.example/Sdk/api/Preferences");
            provider.setHeaders(getHeaders());
            provider.setBody(null);
            final KSServiceConstants.MethodType methodType = KSServiceConstants.MethodType.GET;
            provider.setMethodType(methodType);
            provider.setResponseClass(KSGetAppPreferenceNetworkResponse.class);
            // This object is passed as both listeners, so replies come back to onResponse and
            // onError below.
            mGsonRequest = new KSGsonRequest<>(provider, this, this);
        } else {
            final KSError error = Utils.prepareError(9003);
            prepareAndSendResponse(error, null);
        }

    }

    public KSGetAppPreferenceApi(KSServiceCallback callback, boolean mIsApiCallFromApplication) {
        // The delegated constructor runs first, so any early error it sends goes out while this
        // flag is still false; the error path never reads the flag.
        this(callback);
        this.mIsApiCallFromApplication = mIsApiCallFromApplication;
    }

    public void executeRequest() {

        // Dirty state is checked before the network, so locally changed preferences are returned
        // instead of being replaced by server values.
        if (KSOfflineUserPreferenceManager.isPreferenceDirtyState()){
            KSLogger.i(null,TAG,"Preference is working on Offline Mode due to dirty state of preference," +
                    " returning preference data from app storage");
            sendOfflinePreferenceResponse();
        } else if (!Utils.isNetworkAvailable()){
            KSLogger.i(null,TAG,"Preference is working on Offline Mode due to network unavailable," +
                    " returning preference data from app storage");
            sendOfflinePreferenceResponse();
        } else if (mGsonRequest != null) {
            // When mGsonRequest is null nothing is sent, and this method does not call the
            // callback.
            mGsonRequest.execute();
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        KSGetAppPreferenceNetworkResponse networkResponse = (KSGetAppPreferenceNetworkResponse) response;
        // Success needs all three: the success flag, a data object and a non-null preference list.
        // An empty list still passes and yields a model in which processData has set only the mode
        // fields.
        if (networkResponse.isSuccess() && networkResponse.getData() != null && networkResponse.getData().getUserPreferences() != null) {
            prepareAndSendResponse(null, networkResponse.getData());
        } else {
            // The server's own message is used as the error text when it is present; otherwise the
            // plain error for code 9002 is sent.
            if (!TextUtils.isEmpty(networkResponse.getMessage())) {
                prepareAndSendResponse(Utils.prepareError(9002,
                        networkResponse.getMessage()), null);
                KSLogger.i(KSGetAppPreferenceApi.class, TAG, networkResponse.getMessage());
            } else {
                KSError error = Utils.prepareError(9002);
                prepareAndSendResponse(error, null);
            }
        }
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    /**
     * Data is set only when error is null, so callers can test either field. On the success path
     * networkData must be non-null, because processData reads its list.
     */
    private void prepareAndSendResponse(KSError error, KSGetAppPreferenceNetworkData networkData) {
        final KSGetAppPreferenceResponse serviceResponse = new KSGetAppPreferenceResponse();
        if (error == null) {
            KSUserPreferenceModel userPreferenceModel = processData(networkData);
            if (mIsApiCallFromApplication) {
                KSUserPreferenceUtil.processUserPreferenceModel(userPreferenceModel);
            }
            serviceResponse.setData(userPreferenceModel);
        } else {
            serviceResponse.setData(null);
        }
        serviceResponse.setError(error);
        mCallback.onResponse(serviceResponse);
    }
    
    /**
     * Unlike the network path, no error is ever set here. The data is whatever
     * KSUserPreferenceUtil.getAppPreferences returns from local storage.
     */
    private void sendOfflinePreferenceResponse(){
        final KSGetAppPreferenceResponse serviceResponse = new KSGetAppPreferenceResponse();
        KSUserPreferenceModel userPreferenceModel = KSUserPreferenceUtil.getAppPreferences();
        if (mIsApiCallFromApplication) {
            KSUserPreferenceUtil.processUserPreferenceModel(userPreferenceModel);
        }
        serviceResponse.setData(userPreferenceModel);
        mCallback.onResponse(serviceResponse);
        
    }

    /**
     * Walks the server list once and stores each known id on the model and in local storage in the
     * same step; unknown ids are ignored. When an id repeats, the last entry wins, so [11=1, 11=0]
     * leaves mode two off.
     */
    private KSUserPreferenceModel processData(KSGetAppPreferenceNetworkData networkData) {
        KSUserPreferenceModel userPreferenceModel = new KSUserPreferenceModel();

        // Preference id 11 selects mode of operation 2, id 13 selects mode 4, otherwise mode 1
        boolean modeTwoFound = false;
        boolean modeFourFound = false;

        for (KSUserPreferences networkUserPreferences : networkData.getUserPreferences()) {
            final int value = networkUserPreferences.getValue();
            switch (networkUserPreferences.getId()) {
                case 11:
                    // This is an assignment, not an OR, so a later entry with value 0 clears an
                    // earlier 1.
                    modeTwoFound = (value == 1);
                    break;
                case 13:
                    modeFourFound = (value == 1);
                    break;
                case 3:

                    userPreferenceModel.setVibrateEnable(value == 1);
                    KSUserPreferenceUtil.saveVibrateEnabled(value == 1);

                    break;
                case 1:
                    userPreferenceModel.setSoundEnable(value == 1);
                    KSUserPreferenceUtil.saveSoundEnabled(value == 1);
                    break;
                case 7:
                    userPreferenceModel.setWorkingDays(value);
                    KSUserPreferenceUtil.saveWorkingDays(value);
                    break;
                case 6:
                    userPreferenceModel.setOfficeEndTime(value);
                    KSUserPreferenceUtil.saveOutTimeValues(value);
                    break;
                case 5:
                    userPreferenceModel.setOfficeStartTime(value);
                    KSUserPreferenceUtil.saveInTimeValues(value);
                    break;
                case 4:
                    userPreferenceModel.setUnlockDoorDistance(value);
                    KSUserPreferenceUtil.saveUnlockDoorDistance(value);
                    break;
            }
        }

        // Mode 2 takes precedence over mode 4. With 11=1 and 13=1 the result is 2; with 11=0 and
        // 13=1 it is 4; when neither has value 1 it is 1.
        int modeOfOperation = 1;
        if (modeTwoFound) {
            modeOfOperation = 2;
        } else if (true == modeFourFound) {
            modeOfOperation = 4;
        }

        KSUserPreferenceUtil.saveModeOfOperation(modeOfOperation);
        // The model gets the value read back from storage after the save, not the local variable.
        userPreferenceModel.setModeOfOperation(KSUserPreferenceUtil.getModeOfOperation());

        // Enterprise mode is not taken from the server list; it is copied from KSAppPreference.
        userPreferenceModel.setEnterpriseModeOfOperation(KSAppPreference.getEnterpriseModeOfOperation());
        return userPreferenceModel;
    }
}
