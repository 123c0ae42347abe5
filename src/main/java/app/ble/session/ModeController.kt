/*
 * Relays Bluetooth mode transitions and stop events to at most one registered listener. Setting a
 * listener replaces any earlier one. When no listener is set, or after clearListener, both notify
 * methods do nothing.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.ble.BluetoothMode

/** Forwards Bluetooth mode changes and stop events to a single optional listener. */
open class ModeController {
    interface Listener {
        fun onModeChanged(previous: BluetoothMode, current: BluetoothMode)
        fun onStopped()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun notifyModeChanged(from: BluetoothMode, to: BluetoothMode) {
        this.listener?.onModeChanged(from, to)
    }


    fun notifyStopped() {
        this.listener?.onStopped()
    }

    fun clearListener() {
        this.listener = null
    }

}
