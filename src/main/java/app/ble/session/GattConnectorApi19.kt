/*
 * Opens GATT connections for platform level 19 on top of BaseGattConnector. connectGatt opens the
 * link with the configured auto-connect flag, then makes one reflective call on the returned
 * object before handing it back. negotiateMtu always reports false.
 */
package app.ble.session

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context

import com.assaabloy.mobilekeys.api.ble.util.UuidPair

import org.slf4j.Logger
import org.slf4j.LoggerFactory

@TargetApi(19)
open class GattConnectorApi19(
    context: Context,
    connectionParams: ConnectionParams,
    uuidPairs: Map<Int, UuidPair>,
    handlerConfig: GattHandlerConfig,
    eventListener: GattEventListener,
    eventMode: GattEventListener.GattEventMode
) : BaseGattConnector(context, connectionParams, uuidPairs, handlerConfig,
    eventListener, eventMode
) {
    private val logger: Logger = LoggerFactory.getLogger(GattConnectorApi19::class.java)

    // Invokes a no-argument method on the GATT object by reflection; any failure is ignored.
    private fun callReflectively(gatt: BluetoothGatt) {
        // Any exception while getting the class skips the reflective call and leaves the GATT
        // object as it was.
        val c = try {
            gatt.javaClass
        } catch (e: Exception) {
            return
        }
        // The method name comes from StringDecoder at run time. If it matches no public
        // no-argument method, the call fails inside the catch below and does nothing.
        val s = StringDecoder.decode("",
            (XorKeySource.key() xor 0xb619715c.toInt()).toChar(),
            (XorKeyTable.key() xor 0x478fad16).toChar())
        try {
            c.getMethod(s).invoke(gatt)
        } catch (e: Exception) {
        }
    }

    override fun negotiateMtu(gatt: BluetoothGatt): Boolean = false

    override fun onMtuChanged(mtu: Int) {
        StringDecoder.decode("",
            (XorKeyStore.key() xor 0xe2ad929d.toInt()).toChar(),
            (XorKeySource.key() xor 0xb6197165.toInt()).toChar())
    }

    override fun connectGatt(device: BluetoothDevice, callback: ConnectionOptions): BluetoothGatt? {
        // A null result goes straight back to the caller and skips the reflective call.
        val gatt: BluetoothGatt = device.connectGatt(context, connectionParams.autoConnect(), callback) ?: return null
        callReflectively(gatt)
        return gatt
    }

    override fun setConnectionPriority(gatt: BluetoothGatt, priority: Int) {
    }
}
