/*
 * Opens GATT connections for platform level 23 through BaseGattConnectorCompat, overriding only
 * connectGatt so that it also passes transport flags.
 */
package app.ble.session

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context

import com.assaabloy.mobilekeys.api.ble.util.UuidPair

@TargetApi(23)
open class GattConnectorApi23(
    context: Context,
    connectionParams: ConnectionParams,
    uuidPairs: Map<Int, UuidPair>,
    handlerConfig: GattHandlerConfig,
    eventListener: GattEventListener,
    eventMode: GattEventListener.GattEventMode
) : BaseGattConnectorCompat(context, connectionParams, uuidPairs, handlerConfig,
    eventListener, eventMode
) {
    override fun connectGatt(device: BluetoothDevice, callback: ConnectionOptions): BluetoothGatt? {
        // The four-argument overload takes its transport from connectionParams. The result, null
        // included, goes back to the caller with no further step.
        return device.connectGatt(context, connectionParams.autoConnect(),
            callback, connectionParams.transportFlags())
    }
}
