/*
 * Reports Bluetooth on and off changes to a callback while a lifecycle owner is resumed. On resume
 * it sends the adapter's current state once, then registers a receiver for adapter state
 * broadcasts. On pause it unregisters that receiver, so each onPause must follow a matching
 * onResume.
 */
package com.dalteza.fusionapplication.utility.observers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalteza.fusionapplication.feature.mobileaccess.model.State

class BluetoothObserver(
    private val context: Context,
    private val callback: (state: State) -> Unit
) : DefaultLifecycleObserver {

    // region - Override of DefaultLifecycleObserver methods
    // ------------------------------

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        context.run {
            // The as? cast yields null if the service is missing or of another type; then no
            // initial state is sent, though the receiver is still registered below.
            val bleManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            val bleAdapter = bleManager?.adapter

            bleAdapter?.let {
                val state = if (it.isEnabled) State.STATE_ON else State.STATE_OFF

                callback(state)
            }

            registerReceiver(
                bleBroadcastReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        context.unregisterReceiver(bleBroadcastReceiver)
    }

    // -------------------------------
    // endregion

    // region - Properties
    // ------------------------------

    private val bleBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Only STATE_ON and STATE_OFF reach the callback; the turning-on and turning-off
                // states, and the -1 default when the extra is absent, are ignored.
                when(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    BluetoothAdapter.STATE_ON -> callback(State.STATE_ON)
                    BluetoothAdapter.STATE_OFF -> callback(State.STATE_OFF)
                }
            }
        }
    }

    // -------------------------------
    // endregion
}
