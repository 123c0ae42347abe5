/*
 * Merges three settings into the stored preference model and hands it to save. On both the online
 * and the offline path, save stores the model locally before anything else. The save method is
 * static and package-visible, so it needs no instance and keeps the same online/offline branching
 * for any caller in this package.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.response.KSPreferenceSettingData;
import com.dallanex.kastlesdk.services.api.model.response.KSPreferenceSettingResponse;
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSOfflineUserPreferenceManager;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

/**
 * Saves the user settings (sound, vibration, unlock distance) on top of the stored preferences. Online they go to the server through
 * KSUpdatePreferenceAPI; offline they are stored, marked dirty and sent when the network is back.
 */
public class KSSetUserSettingApi {

    private final KSUserSettingModel mSetting;
    private final KSServiceCallback mCallback;

    public KSSetUserSettingApi(KSUserSettingModel setting, KSServiceCallback callback) {
        mSetting = setting;
        mCallback = callback;
    }

    public void executeRequest() {
        // Starts from the stored preferences, so fields other than sound, vibration and unlock
        // distance keep their current values.
        KSUserPreferenceModel model = KSUserPreferenceUtil.getAppPreferences();
        model.setSoundEnable(mSetting.isSoundEnable());
        model.setVibrateEnable(mSetting.isVibrateEnable());
        model.setUnlockDoorDistance(mSetting.getUnlockDoorDistance());
        save(model, mCallback);
    }

    /** Stores the edited preferences; online they go to the server, offline they are marked dirty. */
    static void save(KSUserPreferenceModel model, KSServiceCallback callback) {
        if (Utils.isNetworkAvailable()) {
            KSUserPreferenceUtil.processUserPreferenceModel(model); // kept at once: a save right after this one builds on it
            new KSUpdatePreferenceAPI(model, callback).executeRequest();
        } else {
            // The same local store as the online branch, followed by the dirty mark.
            KSUserPreferenceUtil.processUserPreferenceModel(model);
            KSOfflineUserPreferenceManager.setPreferenceDirtyState();
            // The offline reply carries an empty KSPreferenceSettingData and no error, so callers
            // see success even though the server has not yet been told.
            KSPreferenceSettingResponse response = new KSPreferenceSettingResponse();
            response.setData(new KSPreferenceSettingData());
            callback.onResponse(response);
        }
    }
}
