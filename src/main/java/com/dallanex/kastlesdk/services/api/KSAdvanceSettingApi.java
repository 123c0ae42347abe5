/*
 * Merges the four advanced settings into the stored user preferences and hands the whole model to
 * KSSetUserSettingApi.save together with the caller's callback.
 */
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

/**
 * Saves the advanced settings (mode of operation, working days, office hours) on top of the stored preferences. Online they go to the server through
 * KSUpdatePreferenceAPI; offline they are stored, marked dirty and sent when the network is back.
 */
public class KSAdvanceSettingApi {

    private final KSAdvanceSettingModel mSetting;
    private final KSServiceCallback mCallback;

    public KSAdvanceSettingApi(KSAdvanceSettingModel setting, KSServiceCallback callback) {
        mSetting = setting;
        mCallback = callback;
    }

    public void executeRequest() {
        // Starting from the stored preferences leaves every other setting unchanged; only these
        // four fields are overwritten.
        KSUserPreferenceModel model = KSUserPreferenceUtil.getAppPreferences();
        model.setModeOfOperation(mSetting.getModeOfOperation());
        model.setWorkingDays(mSetting.getWorkingDays());
        model.setOfficeStartTime(mSetting.getOfficeStartTime());
        model.setOfficeEndTime(mSetting.getOfficeEndTime());
        // Whether the model goes online or is kept offline is decided inside save; this class only
        // builds the model.
        KSSetUserSettingApi.save(model, mCallback);
    }
}
