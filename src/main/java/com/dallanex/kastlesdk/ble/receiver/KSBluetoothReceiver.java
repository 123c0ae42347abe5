/*
 * Turns system Bluetooth state broadcasts into a boolean call on KSBLEManager, for the two settled
 * states only.
 */
package com.dallanex.kastlesdk.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallanex.kastlesdk.ble.KSBLEManager;
import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Hears the Bluetooth switch going on or off and hands the new state to {@link KSBLEManager}, which
 * starts or stops the BLE service. The turning on/off states in between are ignored.
 */
public class KSBluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra gives BluetoothAdapter.ERROR, which matches neither branch, so
            // nothing is forwarded.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            KSLogger.i(null, "KSBluetoothReceiver", "Bluetooth state : " + state);
            // STATE_TURNING_ON and STATE_TURNING_OFF fall through, so each switch reaches the
            // manager once.
            if (state == BluetoothAdapter.STATE_ON) {
                KSBLEManager.getInstance().updateBluetoothState(true);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                KSBLEManager.getInstance().updateBluetoothState(false);
            }
        }
    }
}
