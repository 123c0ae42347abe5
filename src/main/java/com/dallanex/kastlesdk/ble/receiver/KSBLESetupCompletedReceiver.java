/*
 * Runs when the "SETUP_BLE_MODEL" action arrives. It marks the data model as initialized and
 * schedules the process timers, so scanning work starts once the model is loaded.
 */
package com.dallanex.kastlesdk.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallanex.kastlesdk.ble.KSBLEServiceEngine;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Local broadcast sent by KSReadersDatabaseService once the BLE service data model is loaded from
 * the database: marks the initialisation done and schedules the BLE process timers, as a later
 * start command of KSBLEService would.
 */
public class KSBLESetupCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if ("SETUP_BLE_MODEL".equals(intent.getAction())) {
            KSLogger.i(null, "KSBLESetupCompletedReceiver", "BLE Data Setup Completed.");
            KSBLEServiceDataModel dataModel = KSBLEServiceDataModel.getInstance();
            // Only sets the flag when it is not already true; the result is the same either way.
            if (!dataModel.isIsInitializationDone()) {
                dataModel.setIsInitializationDone(true);
            }
            // Called on every matching broadcast, even if the model was already initialized.
            KSBLEServiceEngine.getInstance().scheduleBLEProcessTimers();
        }
    }
}
