/*
 * Works out the starting value of the four HID switches from building policy and stored user
 * settings. For mobile-ID protection and twist-and-go, a USER policy takes the stored choice,
 * while any other policy sets the switch to whether the policy is ENABLED. Sound and vibration
 * always come from storage, and they stay false when nothing is stored.
 */
package com.dalteza.fusionapplication.feature.hid.settings

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.HIDSettingToggle

class HidSettingsState(buildingData: BuildingDataModel, sharedPrefWrapper: SharedPrefWrapper) {
    @JvmField
    var switchMobileIdProtection = false
    @JvmField
    var switchTwistAndGo = false
    @JvmField
    var switchSoundOnUnlock = false
    @JvmField
    var switchVibrateOnUnlock = false

    init {
        val hidSettings = sharedPrefWrapper.hidSettings
        // Example: USER with nothing stored leaves the switch false; ENABLED gives true whatever
        // is stored; any other non-USER value gives false.
        if (buildingData.enableMobileId == HIDSettingToggle.USER) {
            hidSettings?.let {
                switchMobileIdProtection = it.switchMobileIdProtection
            }
        } else
            switchMobileIdProtection = buildingData.enableMobileId == HIDSettingToggle.ENABLED

        if (buildingData.enableTwistGo == HIDSettingToggle.USER) {
            hidSettings?.let {
                switchTwistAndGo = it.switchTwistAndGo
            }
        } else
            switchTwistAndGo = buildingData.enableTwistGo == HIDSettingToggle.ENABLED
        // There is no building check here, since these two switches are always the user's choice.
        hidSettings?.let {
            switchSoundOnUnlock = it.switchSoundOnUnlock
            switchVibrateOnUnlock = it.switchVibrateOnUnlock
        }

    }
}
