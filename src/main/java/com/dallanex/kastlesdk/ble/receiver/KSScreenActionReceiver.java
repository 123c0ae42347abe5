/*
 * Reacts to screen on and off broadcasts by updating the shared data model, and on screen on by
 * resetting scan timing and asking the engine for an immediate process run.
 */
package com.dallanex.kastlesdk.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Low power mode only: the device screen going on opens a short scanning window (3 s scan delay,
 * scanning time reset, immediate scan); the screen going off closes it.
 */
public class KSScreenActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            KSLogger.i(null, "KSScreenActionReceiver", "Screen on");
            // The flag and both timestamps are set before the engine calls, so the immediate run
            // sees the new screen-on state and times.
            dataModel.setIsDeviceScreenActionOn(true);
            dataModel.setDeviceScreenActionOnTime(System.currentTimeMillis());
            dataModel.setLowPowerModeScanningTime(System.currentTimeMillis());
            KSBLEServiceEngine.getInstance().setDefaultScanDelayTimeForLowPowerMode();
            // Called after the scan delay is changed, so the immediate run uses the low power
            // delay.
            KSBLEServiceEngine.getInstance().scheduleForImmediateProcess();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            KSLogger.i(null, "KSScreenActionReceiver", "Screen off");
            // Only the flag is cleared; the scan delay and the timestamps from screen on are left
            // as they are.
            dataModel.setIsDeviceScreenActionOn(false);
        }
    }
}
