/*
 * Provides an open server-side GATT callback whose overrides keep no state and never reply to a
 * client. Read, write and execute-write requests are received here but not answered. A subclass
 * that must answer a request has to override that event and call the GATT server's sendResponse
 * with the same requestId.
 */
package app.ble.session

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import com.assaabloy.mobilekeys.api.ble.util.GattErrors
import com.assaabloy.mobilekeys.common.tools.HexUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class GattServerCallback : BluetoothGattServerCallback() {
    private val log: Logger = LoggerFactory.getLogger(GattServerCallback::class.java)


    /**
     * Does nothing with the read request, whatever the offset. A client waiting on it gets no
     * reply unless a subclass overrides this method.
     */
    override fun onCharacteristicReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic
    ) {
    }


    override fun onDescriptorReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        descriptor: BluetoothGattDescriptor
    ) {
    }

    /**
     * Ignores preparedWrite, responseNeeded and offset. Even when responseNeeded is true, no
     * response is sent from here.
     */
    override fun onDescriptorWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
    }

    override fun onNotificationSent(device: BluetoothDevice, status: Int) {
        GattErrors.gattStatusToMessage(status)
    }

    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        GattErrors.gattStatusToMessage(status)
    }

    /**
     * Neither commits nor discards queued prepared writes; the execute flag is ignored.
     */
    override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) {
    }

    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        device.address
        GattErrors.connectionStateToString(newState)
        GattErrors.gattConnectionStatusToMessage(status)
    }

    /**
     * Sends no response whatever responseNeeded says, and does not store the written value on the
     * characteristic.
     */
    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
        HexUtils.toHex(value)
    }
}
