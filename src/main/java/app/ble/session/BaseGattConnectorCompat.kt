/*
 * Adds Lollipop-level GATT client calls to GattConnectorApi19: MTU negotiation, connection
 * priority requests and connecting with an options value. Before each MTU or priority request, the
 * session state is updated so listeners see the pending request before the platform callback
 * arrives. MTU results go to the optional event listener.
 */
package app.ble.session

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Build
import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.util.GattErrors
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
open class BaseGattConnectorCompat(
    context: Context,
    connectionParams: ConnectionParams,
    uuidToKeyMapping: Map<Int, UuidPair>,
    gattHandlerConfig: GattHandlerConfig,
    gattEventListener: GattEventListener,
    mtuBehaviour: GattEventListener.GattEventMode
) : GattConnectorApi19(context, connectionParams, uuidToKeyMapping, gattHandlerConfig, gattEventListener, mtuBehaviour) {
    private val log: Logger = LoggerFactory.getLogger(BaseGattConnectorCompat::class.java)

    /**
     * Returns false without touching session state when negotiation is disabled. Otherwise it
     * returns whether the platform accepted the fixed 517-byte request, not whether the MTU
     * changed.
     */
    override fun negotiateMtu(gatt: BluetoothGatt): Boolean {
        return if (connectionOptions.shouldNegotiateMtu()) {
            updateSessionState(SessionState.REQUESTING_MTU_UPDATE)
            gatt.requestMtu(517)
        } else {
            false
        }
    }

    /**
     * Forwards the negotiated size only when an event listener is set; with a null listener the
     * value is dropped.
     */
    override fun onMtuChanged(mtu: Int) {
        eventListener?.onMtuChanged(mtu)
    }

    /**
     * autoConnect comes from the inherited connectionOptions property, while the options parameter
     * is passed as the third connectGatt argument.
     */
    override fun connectGatt(device: BluetoothDevice, options: ConnectionOptions): BluetoothGatt? =
        device.connectGatt(context, connectionOptions.autoConnect(), options)

    override fun setConnectionPriority(gatt: BluetoothGatt, priority: Int) {
        // -1 leaves the connection priority unchanged
        if (priority == -1) {
            return
        }
        GattErrors.connectionPriorityToString(priority)

        // The state is set before the request, so it changes even if requestConnectionPriority
        // then returns false.
        updateSessionState(SessionState.REQUEST_CONNECTION_PRIORITY)
        gatt.requestConnectionPriority(priority)
    }
}
