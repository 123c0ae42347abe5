/*
 * Turns each telephony call state change into the hook-off flag on the shared data model, which
 * the reader process task reads before a hands-free unlock.
 */
package com.dallanex.kastlesdk.ble.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Records whether a call is going on (hook off), which the reader processing reads.
 */
public class KSPhoneCallStateReceiver extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        KSLogger.i(null, "KSPhoneCallStateReceiver", "Call state : " + state);
        // Only CALL_STATE_OFFHOOK sets the flag; ringing and idle both clear it, so a ringing
        // phone does not block an unlock.
        KSBLEServiceDataModel.getInstance().setIsPhoneHookOff(state == TelephonyManager.CALL_STATE_OFFHOOK);
    }
}
