/*
 * Gives the core's event handler interface empty default bodies, so a subclass overrides only the
 * callbacks it reacts to. OpenpathManager builds on it and adds its own handling for init,
 * provisioning, user switch and sync, item and unlock events. Of the callbacks here, only the
 * unprovision response does anything: it writes a debug log. The rest discard their arguments, so
 * events the app ignores, including null ones, have no effect.
 */
package com.dalteza.fusionapplication.feature.openpath

import com.norvevik.mobileaccesscore.OpenpathAudioDeviceStatus
import com.norvevik.mobileaccesscore.OpenpathBluetoothStatus
import com.norvevik.mobileaccesscore.OpenpathItemState
import com.norvevik.mobileaccesscore.OpenpathLocationStatus
import com.norvevik.mobileaccesscore.OpenpathLockdownPlan
import com.norvevik.mobileaccesscore.OpenpathMobileAccessCore
import com.norvevik.mobileaccesscore.OpenpathNotificationStatus
import com.norvevik.mobileaccesscore.OpenpathRequestResponse
import com.norvevik.mobileaccesscore.OpenpathResponse
import com.norvevik.mobileaccesscore.OpenpathSoundStatus
import com.norvevik.mobileaccesscore.OpenpathUnprovisionResponse
import com.norvevik.mobileaccesscore.OpenpathUserSettings
import timber.log.Timber

/**
 * Abstract so it can't be registered on its own; a concrete subclass is passed to the core as its
 * handler.
 */
abstract class AbstractOpenpathEventHandler : OpenpathMobileAccessCore.OpenpathEventHandler {
    override fun onUserSettingsSet(setting: OpenpathUserSettings) {}
    /**
     * The nullable parameters are never dereferenced in these bodies, so a null payload is
     * harmless here.
     */
    override fun onItemStatesUpdated(itemState: OpenpathItemState?) {}
    override fun onItemUnlockRequest(itemType: String?, itemId: Int, message: String?) {}
    override fun onAudioDeviceStatusChanged(status: OpenpathAudioDeviceStatus?) {}
    override fun onSoundStatusChanged(status: OpenpathSoundStatus?) {}
    /**
     * Uses safe calls, so a null response logs "null null" instead of throwing.
     */
    override fun onUnprovisionResponse(response: OpenpathUnprovisionResponse?) {
        Timber.d("onUnprovisionResponse ${response?.userOpal} ${response?.reasonDescription}")
    }

    override fun onNotificationActionClicked(action: String?) {}
    override fun onBluetoothError(error: OpenpathResponse?) {}
    override fun onLocationStatusChanged(status: OpenpathLocationStatus?) {}
    /**
     * The battery-optimization and internet callbacks get a non-null Boolean, unlike the nullable
     * status objects of the other callbacks.
     */
    override fun onBatteryOptimizationStatusChanged(status: Boolean) {}
    override fun onNotificationStatusChanged(status: OpenpathNotificationStatus?) {}
    override fun onBluetoothStatusChanged(status: OpenpathBluetoothStatus?) {}
    override fun onFeedbackResponse(response: OpenpathResponse?) {}
    override fun onInternetStatusChanged(status: Boolean) {}
    override fun onTriggerLockdownPlanResponse(response: OpenpathRequestResponse?) {}
    override fun onRevertLockdownPlanResponse(response: OpenpathRequestResponse?) {}
    override fun onOverrideResponse(response: OpenpathRequestResponse?) {}
    override fun onRevertResponse(response: OpenpathRequestResponse?) {}
    /**
     * A subclass that overrides this must handle a null plans list itself.
     */
    override fun onLockdownPlansSet(plans: ArrayList<OpenpathLockdownPlan>?) {}
}
