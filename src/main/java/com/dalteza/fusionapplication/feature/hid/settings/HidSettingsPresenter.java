/*
 * Holds the four HID toggle values in one HidSettingsState and keeps SharedPrefWrapper in step
 * with it. The constructor builds the state from the app config's building data and the stored
 * preferences, then writes it back at once. Each saveHidSettings call changes one field on that
 * same object and saves the whole state again, and getHidSettingsState hands out the same live
 * object. sendAnalytics does not touch the state: it maps the same numeric type codes to a display
 * title and reports the change to two analytics sinks.
 */
package com.dalteza.fusionapplication.feature.hid.settings;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper;
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent;
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsParameter;
import com.dalteza.fusionapplication.feature.analytics.model.EventName;
import com.dalteza.fusionapplication.feature.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.HashMap;
import java.util.Map;

public class HidSettingsPresenter {

    private final SharedPrefWrapper sharedPrefWrapper;
    /**
     * Single mutable state shared with callers of getHidSettingsState, so their reads see every
     * change made through saveHidSettings.
     */
    private final HidSettingsState hidSettingsState;

    HidSettingsPresenter(Context context) {
        sharedPrefWrapper = new SharedPrefWrapper(context);
        hidSettingsState = new HidSettingsState(Utility.getCbreConfig(context).getBuildingData(), sharedPrefWrapper);
        // Saving right after construction stores whatever HidSettingsState derived from building
        // data and stored preferences, before any toggle is changed.
        sharedPrefWrapper.saveHidSettings(hidSettingsState);
    }


    /**
     * The type codes are 1 to 4, as listed below; any other code changes no field but still
     * re-saves the unchanged state.
     */
    public void saveHidSettings(int hidSettingsType, boolean hidSettingsStatus) {
        // 1: mobile id protection, 2: twist and go, 3: sound on unlock, 4: vibrate on unlock
        switch (hidSettingsType) {
            case 1:
                hidSettingsState.switchMobileIdProtection = hidSettingsStatus;
                break;
            case 2:
                hidSettingsState.switchTwistAndGo = hidSettingsStatus;
                break;
            case 4:
                hidSettingsState.switchVibrateOnUnlock = hidSettingsStatus;
                break;
            case 3:
                hidSettingsState.switchSoundOnUnlock = hidSettingsStatus;
                break;
        }

        // Persists the whole state object rather than just the changed field, so the stored copy
        // matches memory after every call.
        sharedPrefWrapper.saveHidSettings(hidSettingsState);
    }


    /**
     * Returns the presenter's own instance, so field changes made through it are visible here but
     * this class only writes them to preferences on the next saveHidSettings call.
     */
    @NonNull
    public HidSettingsState getHidSettingsState() {
        return hidSettingsState;
    }


    /**
     * settingsType uses the same 1 to 4 codes as saveHidSettings. The title and status go first as
     * a Bundle to trackEventsForFb, then as a map tagged with the HID type to AnalyticsHelper.
     */
    public void sendAnalytics(@NonNull Context context, int settingsType, boolean isOn) {
        Bundle params = new Bundle();
        String settingTitle;
        Resources resources = context.getResources();
        switch (settingsType) {
            case 1:
                settingTitle = resources.getString(R.string.hid_settings_mobile_id_protection_title);
                break;
            case 4:
                settingTitle = resources.getString(R.string.mobile_access_unlock_vibrate);
                break;
            case 3:
                settingTitle = resources.getString(R.string.mobile_access_unlock_sound);
                break;
            case 2:
                settingTitle = resources.getString(R.string.hid_settings_twist_and_go_title);
                break;
            // An unknown type still sends both events, with an empty title, rather than skipping
            // them.
            default:
                settingTitle = "";
        }
        params.putString(EventParameter.HID_SETTINGS_CHANGED_TAPPED_SETTINGS_TITLE.getKey(), settingTitle);
        params.putBoolean(EventParameter.HID_SETTINGS_CHANGED_TAPPED_SETTINGS_STATUS.getKey(), isOn);
        AnalyticsUtil.trackEventsForFb(context, EventName.HID_SETTINGS_CHANGED_TAPPED.getKey(), params);

        Map<AnalyticsParameter, Object> parameters = new HashMap<>();
        parameters.put(AnalyticsParameter.HID_SETTINGS_CHANGED_TAPPED_SETTINGS_TITLE, settingTitle);
        parameters.put(AnalyticsParameter.HID_SETTINGS_CHANGED_TAPPED_SETTINGS_STATUS, isOn);
        parameters.put(AnalyticsParameter.TYPE, AnalyticsCategory.HID.getKey());
        AnalyticsHelper.trackEvent(AnalyticsEvent.HID_SETTINGS_CHANGED_TAPPED, AnalyticsCategory.HID, parameters);
    }
}
