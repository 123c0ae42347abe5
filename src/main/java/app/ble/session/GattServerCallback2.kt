/*
 * Bridges Android GATT server callbacks to a GattServerSession by posting each event through a
 * weakly held ServerContext, so handler methods run wherever that context's post executes them.
 * Characteristic writes go straight to the handler, unless they are prepared writes: those are
 * buffered per device until an execute-write request delivers or drops them. Descriptor writes
 * carrying the notification enable or disable value become readiness or unsubscribe events.
 * setGattServer must be called before any response can reach a client.
 */
package app.ble.session

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The listener, when given, is called directly from onServiceAdded rather than posted through the
 * context.
 */
class GattServerCallback2(
    serverContext: ServerContext,
    private val handler: GattServerSession,
    private val serviceAddedListener: ((Int, BluetoothGattService) -> Unit)? = null
) : GattServerCallback() {
    /**
     * Stays null until setGattServer is called, and until then respond sends nothing.
     */
    private var gattServer: android.bluetooth.BluetoothGattServer? = null
    private val logger: Logger = LoggerFactory.getLogger(GattServerCallback2::class.java)!!
    /**
     * Once the context has been collected, every posted event is silently dropped, but buffering
     * and responses still happen.
     */
    private val ownerRef = WeakReference(serverContext)
    /**
     * Holds one buffer per device with prepared writes that have not yet been executed.
     */
    private val preparedWrites = ConcurrentHashMap<BluetoothDevice, ByteArrayOutputStream>()

    /**
     * Thiết lập server GATT hiện tại
     */
    fun setGattServer(server: android.bluetooth.BluetoothGattServer) {
        this.gattServer = server
    }

    /**
     * Gửi phản hồi cho client
     */
    private fun respond(recipient: BluetoothDevice, messageId: Int, offset: Int, payload: ByteArray) {
        // Every response reports GATT_SUCCESS, whatever the request was.
        gattServer?.sendResponse(recipient, messageId, BluetoothGatt.GATT_SUCCESS, offset, payload)
    }

    /**
     * Xử lý yêu cầu ghi đặc tính
     */
    override fun onCharacteristicWriteRequest(
        client: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        prepareWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        requestValue: ByteArray
    ) {
        super.onCharacteristicWriteRequest(
            client,
            requestId,
            characteristic,
            prepareWrite,
            responseNeeded,
            offset,
            requestValue
        )

        // Ghi chuẩn bị được giữ lại cho đến khi client thực thi
        if (prepareWrite) {
            // Chunks are appended in arrival order and their offsets are ignored: prepared writes
            // of [1,2,3] and then [4,5] build one five-byte buffer [1,2,3,4,5].
            preparedWrites.getOrPut(client) { ByteArrayOutputStream() }.write(requestValue)
        } else {
            // A plain write is delivered on its own and does not touch any buffer already held for
            // that device.
            ownerRef.get()?.post(object : Runnable {
                override fun run() {
                    handler.onDataWritten(client, requestValue)
                }
            })
        }

        // The response echoes the received bytes at the request's offset, so a client checking a
        // prepared write sees its own chunk returned.
        if (responseNeeded) respond(client, requestId, offset, requestValue)
    }

    /**
     * Xử lý yêu cầu thực thi ghi đã chuẩn bị
     */
    override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) {
        super.onExecuteWrite(device, requestId, execute)
        // The buffer is removed before execute is checked, so a cancel request discards it too.
        val value = preparedWrites.remove(device)?.toByteArray()
        if (execute && value != null) {
            ownerRef.get()?.post(object : Runnable {
                override fun run() {
                    handler.onDataWritten(device, value)
                }
            })
        }
        // A response is sent even when nothing was buffered or the write was cancelled, with an
        // empty payload.
        respond(device, requestId, 0, ByteArray(0))
    }

    /**
     * Xử lý thay đổi trạng thái kết nối
     */
    override fun onConnectionStateChange(
        device: BluetoothDevice,
        operationStatus: Int,
        connectionState: Int
    ) {
        super.onConnectionStateChange(device, operationStatus, connectionState)
        // Runs right away rather than posted, so a device that reconnects starts with no leftover
        // prepared data.
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) preparedWrites.remove(device)

        ownerRef.get()?.post(object : Runnable {
            override fun run() {
                // Connecting and disconnecting states still post a runnable, but it calls nothing.
                when (connectionState) {
                    BluetoothProfile.STATE_CONNECTED -> handler.connect(device)
                    BluetoothProfile.STATE_DISCONNECTED -> handler.onDisconnected(device)
                }
            }
        })
    }

    /**
     * Xử lý yêu cầu ghi descriptor
     */
    override fun onDescriptorWriteRequest(
        client: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        prepareWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        requestValue: ByteArray
    ) {
        super.onDescriptorWriteRequest(
            client,
            requestId,
            descriptor,
            prepareWrite,
            responseNeeded,
            offset,
            requestValue
        )

        // Only exact byte matches count; any other value, such as the indication-enable value,
        // matches neither branch and only gets the response below.
        when {
            // Kích hoạt notification
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE.contentEquals(requestValue) -> {
                // Kết quả không được sử dụng
                StringCipher.decode(
                    "",
                    (StringKeyRing.value() xor 0xb6197104.toInt()).toChar(),
                    (StringKeySalt.value() xor 0xc160dc9b.toInt()).toChar()
                )
                Objects.toString(client)

                ownerRef.get()?.post(object : Runnable {
                    override fun run() {
                        // Both calls run in one runnable, so onDescriptorWrite always comes before
                        // onDeviceReady.
                        handler.onDescriptorWrite(client, descriptor)
                        handler.onDeviceReady(client)
                    }
                })
            }
            // Vô hiệu hóa notification
            BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE.contentEquals(requestValue) -> {
                // Kết quả không được sử dụng
                StringCipher.decode(
                    "",
                    (StringKeyMask.value() xor 0x478fad95).toChar(),
                    (StringKeySeed.value() xor 0xe2ad92d4.toInt()).toChar()
                )
                Objects.toString(client)

                // Unsubscribing is reported without any descriptor-write event.
                ownerRef.get()?.post(object : Runnable {
                    override fun run() {
                        handler.onUnsubscribed(client)
                    }
                })
            }
        }

        // The descriptor keeps its old value when no response is needed, even if notifications
        // were switched on or off above.
        if (responseNeeded) {
            // Cập nhật giá trị descriptor
            descriptor.setValue(requestValue)
            respond(client, requestId, offset, requestValue)
        }
    }

    /**
     * Xử lý thay đổi MTU
     */
    override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
        // Unlike the other callbacks, this one does not call the superclass first.
        ownerRef.get()?.post(object : Runnable {
            override fun run() {
                // Kết quả không được sử dụng
                StringCipher.decode(
                    "",
                    (StringKeySeed.value() xor 0xe2ad9249.toInt()).toChar(),
                    (StringKeyRing.value() xor 0xb61971fb.toInt()).toChar(),
                    (StringKeySeed.value() xor 0xe2ad92d7.toInt()).toChar()
                )
                handler.onMtuChanged(device, mtu)
            }
        })
    }

    /**
     * Xử lý sau khi gửi notification
     */
    override fun onNotificationSent(device: BluetoothDevice, status: Int) {
        super.onNotificationSent(device, status)

        ownerRef.get()?.post(object : Runnable {
            override fun run() {
                // A failed notification produces no event, so only a successful send marks the
                // device ready again.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    handler.onDeviceReady(device)
                }
            }
        })
    }

    /**
     * Xử lý khi dịch vụ được thêm vào
     */
    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        super.onServiceAdded(status, service)
        // Runs on the callback's own thread, so a listener that touches state shared with the
        // handler must handle that itself.
        serviceAddedListener?.invoke(status, service)
    }
}
