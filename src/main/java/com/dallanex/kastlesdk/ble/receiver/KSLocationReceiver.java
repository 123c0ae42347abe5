/*
 * Forwards each provider change as a single enabled flag that is freshly computed by KSBLEUtil,
 * rather than read from the intent.
 */
package com.dallanex.kastlesdk.ble.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Hears the location providers being switched and hands the new state (on when any provider is on)
 * to {@link KSBLEManager}.
 */
public class KSLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            // The state is queried at the time of the broadcast, so the manager always gets the
            // current value even if several changes arrive together.
            boolean isEnabled = KSBLEUtil.isLocationProviderEnabled(context);
            KSLogger.i(null, "KSLocationReceiver", "Location provider enabled : " + isEnabled);
            KSBLEManager.getInstance().updateLocationProviderState(isEnabled);
        }
    }
}
