/*
 * Copies a lifecycle owner's start and stop into the screen-on flag of KSBLEServiceDataModel, so
 * the BLE code can tell whether the app is visible. Each change is also logged.
 */
package com.dallanex.kastlesdk.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Follows the app process between foreground and background and records it for the BLE process.
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {

    private static final String TAG = AppLifecycleObserver.class.getName();

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        KSLogger.i(null, TAG, "App moved to foreground");
        // The flag stays true until the matching onStop.
        KSBLEServiceDataModel.getInstance().setIsAppScreenOn(true);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        KSLogger.i(null, TAG, "App moved to background");
        // Set to false on stop, even though the process itself keeps running.
        KSBLEServiceDataModel.getInstance().setIsAppScreenOn(false);
    }
}
