/*
 * Sends the user's app preferences to the server as a POST and, once the server accepts them,
 * stores the same values locally. The constructor turns a KSUserPreferenceModel into a list of
 * id/value entries, kept in mPreferencesList. It builds the Volley Gson request only when a
 * security token is stored. executeRequest then either sends that request or reports an error at
 * once. onResponse and onError both lead into prepareAndSendResponse, which writes the list back
 * through KSUserPreferenceUtil only when there is no error, then hands a
 * KSPreferenceSettingResponse to the caller's callback.
 */
package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.R;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSSaveAppPreferencesRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSSetPreferenceNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.KSUserPreferences;
import com.dallanex.kastlesdk.services.api.model.response.KSPreferenceSettingData;
import com.dallanex.kastlesdk.services.api.model.response.KSPreferenceSettingResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class KSUpdatePreferenceAPI extends KSVolleyBaseNetworkAPI {

    private KSServiceCallback mCallback;
    private static final String TAG = KSUpdatePreferenceAPI.class.getName();
    /**
     * Stays null when no token was present at construction; in that case executeRequest never
     * sends anything.
     */
    private KSGsonRequest<KSSetPreferenceNetworkResponse, KSSaveAppPreferencesRequest> mGsonRequest;
    /**
     * Built by createRequest and read again by saveDataInPreference, so the values saved locally
     * are exactly the ones that were sent.
     */
    List<KSUserPreferences> mPreferencesList;

    public KSUpdatePreferenceAPI(KSUserPreferenceModel userPreferenceModel, KSServiceCallback callback) {
        mCallback = callback;
        String token = Utils.getSecurityTokenFromPreference();
        // Without a token nothing is built, and both mGsonRequest and mPreferencesList stay null.
        // executeRequest checks the token again before sending.
        if (!token.equals("")) {
            KSRequestProvider provider = new KSRequestProvider<>();
            provider.setUrl("https://www.accesssdk.example/AccessSdk/api/Preferences");
            provider.setHeaders(getHeaders());
            provider.setBody(createRequest(userPreferenceModel));
            provider.setMethodType(KSServiceConstants.MethodType.POST);
            provider.setResponseClass(KSSetPreferenceNetworkResponse.class);
            mGsonRequest = new KSGsonRequest<>(provider, this, this);
        }
    }

    /**
     * Each setting becomes an entry with a fixed numeric id, a value and a name, and booleans are
     * sent as 1 or 0. The mode of operation is split into two flags: mode 2 gives LowPowerMode 1
     * and ForeGroundMode 0, mode 4 gives the reverse, and any other mode gives 0 for both.
     */
    private KSSaveAppPreferencesRequest createRequest(KSUserPreferenceModel userPreferenceModel) {
        mPreferencesList = new ArrayList<>();
        KSSaveAppPreferencesRequest request = new KSSaveAppPreferencesRequest();
        KSUserPreferences soundPreference = new KSUserPreferences();
        soundPreference.setId(1);
        soundPreference.setValue(userPreferenceModel.isSoundEnable() ? 1 : 0);
        soundPreference.setName("Sound");
        mPreferencesList.add(soundPreference);

        KSUserPreferences vibrationPreference = new KSUserPreferences();
        vibrationPreference.setId(3);
        vibrationPreference.setValue(userPreferenceModel.isVibrateEnable() ? 1 : 0);
        vibrationPreference.setName("Vibrate");
        mPreferencesList.add(vibrationPreference);

        KSUserPreferences unlockSensitivityPreference = new KSUserPreferences();
        unlockSensitivityPreference.setId(4);
        unlockSensitivityPreference.setValue(userPreferenceModel.getUnlockDoorDistance());
        unlockSensitivityPreference.setName("GlobalSensitivity");
        mPreferencesList.add(unlockSensitivityPreference);

        int preferredMode = userPreferenceModel.getModeOfOperation();
        KSUserPreferences lowPowerPreference = new KSUserPreferences();
        lowPowerPreference.setId(11);
        lowPowerPreference.setValue(preferredMode == 2 ? 1 : 0);
        lowPowerPreference.setName("LowPowerMode");
        mPreferencesList.add(lowPowerPreference);

        KSUserPreferences foregroundPreference = new KSUserPreferences();
        foregroundPreference.setId(13);
        foregroundPreference.setValue(preferredMode == 4 ? 1 : 0);
        foregroundPreference.setName("ForeGroundMode");
        mPreferencesList.add(foregroundPreference);

        /* If Enterprise type is residential, we do not need to set office in, out and work days */
        if (!KSAppPreference.isEnterpriseTypeResidential()) {
            KSUserPreferences userOfficeInTime = new KSUserPreferences();
            userOfficeInTime.setId(5);
            userOfficeInTime.setValue(userPreferenceModel.getOfficeStartTime());
            userOfficeInTime.setName("OfficeStartHour");
            mPreferencesList.add(userOfficeInTime);

            KSUserPreferences userOfficeOutTime = new KSUserPreferences();
            userOfficeOutTime.setId(6);
            userOfficeOutTime.setValue(userPreferenceModel.getOfficeEndTime());
            userOfficeOutTime.setName("OfficeEndHour");
            mPreferencesList.add(userOfficeOutTime);

            KSUserPreferences userOfficeWorkingDays = new KSUserPreferences();
            userOfficeWorkingDays.setId(7);
            userOfficeWorkingDays.setValue(userPreferenceModel.getWorkingDays());
            userOfficeWorkingDays.setName("OfficeWorkDays");
            mPreferencesList.add(userOfficeWorkingDays);
        }
        request.setUserPreferences(mPreferencesList);
        return request;
    }

    /**
     * The token is read again at send time. A missing token yields error 9003 and a missing
     * network yields error 9000, both delivered through the callback. If there is a token but no
     * built request, the method returns without calling back.
     */
    public void executeRequest() {
        String token = Utils.getSecurityTokenFromPreference();
        if (TextUtils.isEmpty(token)) {
            prepareAndSendResponse(Utils.prepareError(9003), null);
        } else if (Utils.isNetworkAvailable()) {
            if (mGsonRequest != null) {
                mGsonRequest.execute();
            }
        } else {
            prepareAndSendResponse(Utils.prepareError(9000), null);
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The cast relies on the request having been built with KSSetPreferenceNetworkResponse as
        // its response class, as the constructor does.
        KSSetPreferenceNetworkResponse preferenceNetworkResponse = (KSSetPreferenceNetworkResponse) response;
        if (preferenceNetworkResponse.isSuccess()) {
            // Success is passed on with no error, which is what triggers the local save in
            // prepareAndSendResponse.
            prepareAndSendResponse(null, ((KSSetPreferenceNetworkResponse) response).getData());
        } else {
            // A message from the server is carried in error 9002; otherwise 9002 is sent without a
            // message. In both cases nothing is saved locally.
            if (!TextUtils.isEmpty(preferenceNetworkResponse.getMessage())) {
                prepareAndSendResponse(Utils.prepareError(9002, preferenceNetworkResponse.getMessage()), null);
                KSLogger.i(KSUpdatePreferenceAPI.class, TAG, preferenceNetworkResponse.getMessage());
            } else {
                prepareAndSendResponse(Utils.prepareError(9002), null);
            }
            KSLogger.i(null, TAG, "Updating on server - offline supported preference data failed");
        }
    }

    @Override
    protected void onError(KSError error) {
        // Network failures reported by the base class are passed on unchanged and likewise skip
        // the local save.
        prepareAndSendResponse(error, null);
    }

    private void prepareAndSendResponse(KSError error, String status) {
        KSPreferenceSettingResponse preferenceResponse = new KSPreferenceSettingResponse();
        KSPreferenceSettingData settingData = new KSPreferenceSettingData();
        // Local storage is updated only after the server has accepted the values, so a failed call
        // leaves the saved preferences as they were. An error here also means mPreferencesList is
        // never read while it might be null.
        if (error == null) {
            saveDataInPreference();
            settingData.setSuccessMessage(DallanexManager.getInstance().getAppContext()
                    .getString(R.string.set_preference_success_msg));
        }
        preferenceResponse.setError(error);
        preferenceResponse.setData(settingData);
        // The data object is always set, and it holds a success message only when there was no
        // error.
        mCallback.onResponse(preferenceResponse);
    }

    /**
     * Walks the sent entries and stores each one by id. Ids 11 and 13 are only collected in the
     * loop, then folded back into a single mode of operation after it.
     */
    private void saveDataInPreference() {
        int lowPowerValue = 0;
        int foregroundValue = 0;
        for (KSUserPreferences preference : mPreferencesList) {
            int value = preference.getValue();
            switch (preference.getId()) {
                case 1:
                    KSUserPreferenceUtil.saveSoundEnabled(value == 1);
                    break;
                case 3:
                    KSUserPreferenceUtil.saveVibrateEnabled(value == 1);
                    break;
                case 4:
                    KSUserPreferenceUtil.saveUnlockDoorDistance(value);
                    break;
                case 11:
                    lowPowerValue = value == 1 ? 1 : 0;
                    break;
                case 13:
                    foregroundValue = value == 1 ? 1 : 0;
                    break;
                /* Only will be executed if Enterprise type is not residential */
                case 5:
                    KSUserPreferenceUtil.saveInTimeValues(value);
                    break;
                case 6:
                    KSUserPreferenceUtil.saveOutTimeValues(value);
                    break;
                case 7:
                    KSUserPreferenceUtil.saveWorkingDays(value);
                    break;
            }
        }
        // Mode of operation: 2 = low power, 4 = foreground, 1 otherwise
        KSUserPreferenceUtil.saveModeOfOperation(
                lowPowerValue != 0 ? 2 :
                        foregroundValue == 0 ? 1 :
                                4);
    }
}
