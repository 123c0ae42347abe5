/*
 * Reports NFC adapter on and off changes to a callback while a lifecycle owner is resumed, the
 * same way the Bluetooth observer does. On resume it sends the current state if the device has an
 * NFC adapter, then registers for ACTION_ADAPTER_STATE_CHANGED broadcasts. On pause it unregisters
 * the receiver.
 */
package com.dalteza.fusionapplication.utility.observers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalteza.fusionapplication.feature.mobileaccess.model.State

class NfcObserver(
    private val context: Context,
    private val callback: (state: State) -> Unit
) : DefaultLifecycleObserver {

    // region - Override of DefaultLifecycleObserver methods
    // ------------------------------

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // getDefaultAdapter returns null on devices without NFC; then no initial state is sent,
        // yet the receiver is still registered below.
        NfcAdapter.getDefaultAdapter(context)?.let {
            callback (
                if (it.isEnabled) {
                    State.STATE_ON
                } else {
                    State.STATE_OFF
                }
            )
        }

        context.registerReceiver(
            nfcBroadcastReceiver,
            IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // This throws if the receiver was not registered, so each pause must pair with an earlier
        // resume.
        context.unregisterReceiver(nfcBroadcastReceiver)
    }

    // -------------------------------
    // endregion

    // region - Properties
    // ------------------------------

    private val nfcBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                // Only STATE_ON and STATE_OFF are forwarded; the turning-on and turning-off
                // states, and the -1 used when the extra is missing, produce no callback.
                when(intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1)){
                    NfcAdapter.STATE_ON -> callback(State.STATE_ON)
                    NfcAdapter.STATE_OFF -> callback(State.STATE_OFF)
                }
            }
        }
    }

    // -------------------------------
    // endregion

}
