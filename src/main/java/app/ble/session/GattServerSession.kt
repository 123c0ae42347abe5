/*
 * Runs a Bluetooth LE GATT server that serves at most one peer device at a time and relays bytes
 * between that device and a PeerSession. startServer opens the server and adds one primary service
 * per configured id, waiting on a semaphore after each addService before adding the next. connect
 * admits a device only when the peer manager knows its address and no other device holds the
 * single `connection`. The platform callbacks act only when the event's address matches the stored
 * device and do nothing otherwise. Notifications need the UUIDs and the subscribed flag that
 * onDescriptorWrite sets, and every state change goes through setState to the peer manager.
 */
package app.ble.session

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.SessionState
import com.assaabloy.mobilekeys.common.tools.HexUtils
import java.util.UUID
import java.util.concurrent.Semaphore
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The four constructor arguments go to GattServerBase, and this class reads them back through
 * accessors such as openingParams(), serverContext() and context().
 */
internal class GattServerSession(
    serverContext: ServerContext,
    context: Context,
    serverSettings: ServerSettings,
    openingParams: BleOpeningParams,
) : GattServerBase(serverContext, context, serverSettings, openingParams) {

    /**
     * Holds everything known about the one connected peer: its record (address and subscribed
     * flag), the platform device, and the PeerSession that produces and consumes its bytes.
     * updateConnection replaces only `device` through copy, so the record and profile objects stay
     * the same for the life of the connection.
     */
    private data class DeviceConnection(
        val record: DeviceRecord,
        val device: BluetoothDevice,
        val profile: PeerSession,
    )

    private val logger: Logger = LoggerFactory.getLogger(GattServerSession::class.java)!!
    /**
     * Non-null only from a successful openGattServer in startServer until closeServer. While it is
     * null, sendNotification returns false, and connect and the first half of onConnectionLost do
     * nothing.
     */
    private var gattServer: BluetoothGattServer? = null
    /**
     * Keeps the callback that was handed to openGattServer. Only closeServer clears it; a failed
     * open leaves it set.
     */
    private var serverCallback: GattServerCallback2? = null
    /**
     * Holds at most one peer. Only connect sets it, after the device is admitted. onDisconnected
     * clears it, including when it is called from closeServer or onConnectionLost. Every callback
     * below compares the incoming device address against it.
     */
    private var connection: DeviceConnection? = null
    /**
     * Holds the last state given to setState and starts at CLOSED. onDisconnected hands this value
     * to removePeer before overwriting it with DISCONNECTED, so the peer manager learns the state
     * the session was in when it ended.
     */
    private var sessionState = SessionState.CLOSED
    /**
     * These two start null and are filled only by onDescriptorWrite from the descriptor's parent
     * characteristic and service. sendNotification looks them up, and closeServer clears them.
     * startServer's loop declares locals with the same names, so adding services does not set
     * these fields.
     */
    private var serviceUuid: UUID? = null
    private var characteristicUuid: UUID? = null

    /**
     * Returns false if the server cannot be opened or any addService fails, and returns true only
     * after every id's service has been added and onStarted has run. With ids [1, 2] it adds two
     * services and acquires the semaphore twice. The calling thread blocks until each release
     * arrives, and Semaphore.acquire has no timeout.
     */
    override fun startServer(): Boolean {
        val openingParams = openingParams()
        // The semaphore starts with zero permits, so each acquire below waits until
        // ServiceReleaseCallback releases one.
        val semaphore = Semaphore(0)
        val callback = GattServerCallback2(
            serverContext = serverContext(),
            handler = this,
            serviceAddedListener = ServiceReleaseCallback(semaphore),
        )
        // The callback is stored before openGattServer is called, so the field is set whether or
        // not the open succeeds.
        serverCallback = callback

        val server = bluetoothManager().openGattServer(context(), callback)
        // A null server leaves gattServer null, so later calls to sendNotification and connect do
        // nothing.
        if (server == null) {
            return false
        }

        gattServer = server
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197169.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d6.toInt()).toChar(),
        ) + intToHex8(server.hashCode())

        openingParams.serviceIds().forEach { id ->
            val serviceUuid = UuidFactory.serviceUuidOf(openingParams.serviceUuidBase(), id.toInt())
            val characteristicUuid = UuidFactory.characteristicUuidOf(
                openingParams.characteristicUuidBase(),
                id.toInt(),
            )
            // Every service uses the same descriptor UUID. UUID.fromString throws
            // IllegalArgumentException if the configured text is not in UUID form, and that
            // exception escapes startServer.
            val descriptorUuid = UUID.fromString(openingParams.descriptorUuid())
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197183.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971dd.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197163.toInt()).toChar(),
            ) + serviceUuid + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad929d.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d1.toInt()).toChar(),
            ) + characteristicUuid + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad0e).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d2.toInt()).toChar(),
            ) + descriptorUuid
            // This runs once per id, each time with the same server object.
            callback.setGattServer(server)

            // This descriptor, readable and writable, is the one a client writes to subscribe.
            // onDescriptorWrite walks from it to its characteristic and service to find the pair
            // that sendNotification uses.
            val descriptor = BluetoothGattDescriptor(
                descriptorUuid,
                BluetoothGattDescriptor.PERMISSION_READ or
                    BluetoothGattDescriptor.PERMISSION_WRITE,
            ).apply {
                setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            }
            // Clients write to this characteristic without acknowledgement, and replies go back as
            // notifications through sendNotification.
            val characteristic = BluetoothGattCharacteristic(
                characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ or
                    BluetoothGattCharacteristic.PERMISSION_WRITE,
            ).apply {
                writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                addDescriptor(descriptor)
            }
            val service = BluetoothGattService(
                serviceUuid,
                BluetoothGattService.SERVICE_TYPE_PRIMARY,
            ).apply {
                addCharacteristic(characteristic)
            }
            // On failure the whole server is closed, which drops services already added in earlier
            // loop rounds, and the method returns without acquiring the semaphore.
            if (!server.addService(service)) {
                closeServer()
                return false
            }
            // blocks until the callback releases the semaphore for this service
            semaphore.acquire()
        }

        // This is reached only after every service has been confirmed through the semaphore.
        peerManager().onStarted()
        return true
    }

    /**
     * Always returns true, including when no server is open. The connected peer is closed first,
     * while `connection` is still set, so onDisconnected can call removePeer and close the
     * profile. Only then are the server and the fields torn down.
     */
    override fun closeServer(): Boolean {
        gattServer?.let { server ->
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc2d.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1a).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9f.toInt()).toChar(),
            ) + intToHex8(server.hashCode())
            // the closed server reports no disconnect, so the connected device's session is closed here
            connection?.let { current -> onDisconnected(current.device) }
            // After close the server object is no longer used; the field is cleared on the next
            // line so other methods see it as absent.
            server.close()
            gattServer = null
            serverCallback = null
            serviceUuid = null
            characteristicUuid = null
            // This runs last, after onDisconnected has already removed the current peer.
            peerManager().clear()
        }
        return true
    }

    /**
     * Acts only when both a server and a connection exist. It cancels the link and sets TIMEOUT
     * before calling onDisconnected, so removePeer receives TIMEOUT. For example, a session in
     * SUBSCRIBED goes to TIMEOUT, then removePeer(record, TIMEOUT), then DISCONNECTED. stopServer
     * runs when asked, even if there was no connection.
     */
    override fun onConnectionLost(closeServerAfter: Boolean) {
        gattServer?.let { server ->
            connection?.let { current ->
                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                    "",
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197187.toInt()).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d3.toInt()).toChar(),
                ) + current.device.address
                server.cancelConnection(current.device)
                setState(SessionState.TIMEOUT)
                onDisconnected(current.device)
                // onDisconnected has already cleared this for the matching device. This line keeps
                // the field null whatever that call did.
                connection = null
            }
        }
        // This check sits outside both let blocks, so the server is stopped even when nothing was
        // connected.
        if (closeServerAfter) {
            stopServer()
        }
    }

    /**
     * Returns true only when a server is open, `connection` matches `address`, its record is
     * subscribed, and the platform accepts the notification; every other case returns false. The
     * bytes are stored on the characteristic object that the server holds and are then pushed to
     * the current device.
     */
    override fun sendNotification(address: String, bytes: ByteArray): Boolean {
        gattServer?.let { server ->
            connection?.let { current ->
                if (current.record.address() == address && current.record.isSubscribed()) {
                    // serviceUuid and characteristicUuid come from the last onDescriptorWrite. The
                    // subscribed check above means that write has already happened for this
                    // connection.
                    val characteristic = server.getService(serviceUuid)
                        .getCharacteristic(characteristicUuid)
                        .apply {
                            setValue(bytes)
                        }
                    return server.notifyCharacteristicChanged(
                        current.device,
                        characteristic,
                        false,
                    )
                }
            }
        }
        return false
    }

    /**
     * For the connected device, this stores the latest device object and then sends the profile's
     * next pending chunk, or switches to RECEIVE if nothing is pending. A ready event from any
     * other address changes nothing.
     */
    fun onDeviceReady(device: BluetoothDevice) {
        device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
            "",
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971ca.toInt()).toChar(),
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971da.toInt()).toChar(),
            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc99.toInt()).toChar(),
        )
        // Without a connection there is nothing to send to, so the method returns early.
        val current = connection ?: run {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9201.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d8.toInt()).toChar(),
            )
            return
        }
        if (device.address == current.device.address) {
            updateConnection(current, device)
            transmitPending(current.profile, device.address)
        } else {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad926f.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad37).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197160.toInt()).toChar(),
            ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fade5).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dce5.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9b.toInt()).toChar(),
            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9211.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1e).toChar(),
            ) + current.device.address
        }
    }

    /**
     * Passes the negotiated MTU to the connected device's profile, and only for that device.
     */
    fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
            "",
            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad47).toChar(),
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619712f.toInt()).toChar(),
            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9e.toInt()).toChar(),
        )
        val current = connection
        if (current == null) {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9271.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d9.toInt()).toChar(),
            )
            return
        }
        // An MTU event from another address leaves the profile's MTU unchanged.
        if (device.address == current.device.address) {
            updateConnection(current, device)
            current.profile.setMtu(mtu)
        } else {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9297.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dcee.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc98.toInt()).toChar(),
            ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92da.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1d).toChar(),
            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197120.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197166.toInt()).toChar(),
            ) + current.device.address
        }
    }

    /**
     * For the connected device this sets the subscribed flag, records which service and
     * characteristic the client subscribed through, and moves to SUBSCRIBED. The written value is
     * not passed in, so any descriptor write from the connected device counts as a subscription.
     */
    fun onDescriptorWrite(device: BluetoothDevice, descriptor: BluetoothGattDescriptor) {
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197141.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d5.toInt()).toChar(),
        )
        val current = connection
        if (current == null) {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad86).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar(),
            )
            return
        }
        if (device.address == current.device.address) {
            current.record.setSubscribed(true)
            // Every service carries a descriptor with the same UUID, so the owning characteristic
            // and service decide which pair sendNotification will address.
            characteristicUuid = descriptor.characteristic.uuid
            serviceUuid = descriptor.characteristic.service.uuid
            setState(SessionState.SUBSCRIBED)
            updateConnection(current, device)
        } else {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc3a.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197163.toInt()).toChar(),
            ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dcfa.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d9.toInt()).toChar(),
            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9213.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619710f.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar(),
            ) + current.device.address
        }
    }

    /**
     * Handles bytes the connected client wrote. The profile is reset, the bytes are handed to it,
     * and then at most one reply chunk is sent. Writes from any other address change nothing.
     */
    fun onDataWritten(device: BluetoothDevice, value: ByteArray) {
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
            "",
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9294.toInt()).toChar(),
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197179.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar(),
        )
        val current = connection
        if (current == null) {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc57.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fadbb).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9d.toInt()).toChar(),
            )
            return
        }
        if (device.address == current.device.address) {
            // The reset comes before receive, so each write starts from a fresh profile state
            // rather than adding to earlier input.
            current.profile.reset()
            updateConnection(current, device)
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197171.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad5f).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9a.toInt()).toChar(),
            ) + HexUtils.toHex(value) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc1f.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc95.toInt()).toChar(),
            ) + device.address
            current.profile.receive(value)
            // Only one chunk goes out here. Any further chunks go out one per onDeviceReady call,
            // because that method calls transmitPending again.
            transmitPending(current.profile, device.address)
        } else {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9214.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d5.toInt()).toChar(),
            ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc4d.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9b.toInt()).toChar(),
            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971ab.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dca4.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1e).toChar(),
            ) + current.device.address
        }
    }

    /**
     * Clears the subscribed flag for the connected device, so later sendNotification calls return
     * false until the device writes the descriptor again.
     */
    fun onUnsubscribed(device: BluetoothDevice) {
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
            "",
            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dce2.toInt()).toChar(),
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971d9.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d3.toInt()).toChar(),
        )
        val current = connection
        if (current == null) {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad7c).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d6.toInt()).toChar(),
            )
            return
        }
        if (device.address == current.device.address) {
            current.record.setSubscribed(false)
            updateConnection(current, device)
            setState(SessionState.UNSUBSCRIBED)
        } else {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92eb.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9b.toInt()).toChar(),
            ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad38).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d2.toInt()).toChar(),
            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197196.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d5.toInt()).toChar(),
            ) + current.device.address
        }
    }

    /**
     * Does nothing if the server is closed or this address is already the connected one. Otherwise
     * it opens the link first and then decides whether to keep it. If the peer manager does not
     * know the address, or another device already holds `connection`, the link is cancelled. For
     * example, with A connected, a call for B reaches the inner else branch and cancels B.
     */
    fun connect(device: BluetoothDevice) {
        gattServer?.let { server ->
            val alreadyConnected = connection?.device?.address == device.address
            if (!alreadyConnected) {
                // The second argument is autoConnect=false, which asks for a direct connection
                // rather than a background one.
                server.connect(device, false)
                // The String argument is ignored, so every call below only cancels this device's
                // link.
                val cancelConnection: (String) -> Unit = { _ ->
                    server.cancelConnection(device)
                }
                if (peerManager().hasPeer(device.address)) {
                    val current = connection
                    if (current == null) {
                        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                            "",
                            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619711b.toInt()).toChar(),
                            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc5f.toInt()).toChar(),
                            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1a).toChar(),
                        ) + device.address
                        // BluetoothDevice.getName can return null, so the record may carry no
                        // name.
                        val record = DeviceRecord(device.address, device.name)
                        val profile = peerManager().peerSessionFor(record)
                        // The device is admitted only when the peer manager supplies a session and
                        // that session accepts the record. In every other case the link opened
                        // above is cancelled.
                        if (profile != null && profile.acceptRecord(record)) {
                            connection = DeviceConnection(record, device, profile)
                            setState(SessionState.CONNECTED)
                        } else {
                            cancelConnection(
                                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                                    "",
                                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619715c.toInt()).toChar(),
                                    (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc78.toInt()).toChar(),
                                    (0xb6197161.toInt() xor u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B()).toChar(),
                                ) + record.address(),
                            )
                        }
                    } else {
                        cancelConnection(
                            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                                "",
                                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9231.toInt()).toChar(),
                                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d1.toInt()).toChar(),
                            ) + current.device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                                "",
                                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fade1).toChar(),
                                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fadd5).toChar(),
                                (0xb6197161.toInt() xor u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B()).toChar(),
                            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                                "",
                                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc14.toInt()).toChar(),
                                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d1.toInt()).toChar(),
                            ) + device.address,
                        )
                    }
                } else {
                    cancelConnection(
                        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                            "",
                            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619719d.toInt()).toChar(),
                            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9c.toInt()).toChar(),
                        ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                            "",
                            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad88).toChar(),
                            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad17).toChar(),
                        ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                            "",
                            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc2c.toInt()).toChar(),
                            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197166.toInt()).toChar(),
                        ) + device.address,
                    )
                }
            }
        }
    }

    /**
     * Returns `connection` only when it matches `device`. When there is no connection, or the
     * address differs, it first runs onMissingDevice and then throws NullPointerException. Callers
     * therefore see the same exception for both cases and must be ready for it.
     */
    private fun requireConnection(opName: String, device: BluetoothDevice, onMissingDevice: () -> Unit): DeviceConnection {
        return (connection ?: run {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197107.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478faddf).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197167.toInt()).toChar(),
            )
            onMissingDevice()
            throw NullPointerException()
        }).also { current ->
            if (device.address != current.device.address) {
                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                    "",
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb619714e.toInt()).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9277.toInt()).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar(),
                ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                    "",
                    (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc18.toInt()).toChar(),
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197167.toInt()).toChar(),
                ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                    "",
                    (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad39).toChar(),
                    (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9d.toInt()).toChar(),
                ) + current.device.address
                onMissingDevice()
                throw NullPointerException()
            }
        }
    }

    /**
     * When the profile has pending bytes, this sets TRANSMIT and sends exactly one chunk from
     * nextBytes; otherwise it sets RECEIVE. The state is set before the send, so the peer manager
     * sees TRANSMIT first.
     */
    private fun transmitPending(profile: PeerSession, address: String) {
        if (profile.hasPendingBytes()) {
            setState(SessionState.TRANSMIT)
            sendNotification(address, profile.nextBytes())
        } else {
            setState(SessionState.RECEIVE)
        }
    }

    /**
     * copy keeps the record and profile objects and swaps only the device. Later cancelConnection
     * and notify calls then use the device object from the most recent callback.
     */
    private fun updateConnection(current: DeviceConnection, device: BluetoothDevice) {
        connection = current.copy(device = device)
    }

    /**
     * All state changes in this class pass through here, so the stored state and the peer
     * manager's view never diverge.
     */
    private fun setState(state: SessionState) {
        sessionState = state
        peerManager().notifyState(state)
    }

    /**
     * Ends the session for the connected device and leaves other addresses alone. Because
     * `connection` is cleared last, a second call for the same device finds nothing and returns
     * early.
     */
    fun onDisconnected(device: BluetoothDevice) {
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad923a.toInt()).toChar(),
            (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1e).toChar(),
        )
        val current = connection
        if (current == null) {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc64.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197167.toInt()).toChar(),
            )
            return
        }
        if (device.address == current.device.address) {
            // removePeer runs before setState, so it receives the state from before the
            // disconnect. For example, a session in SUBSCRIBED is removed with SUBSCRIBED, and
            // only afterwards does the state become DISCONNECTED.
            peerManager().removePeer(current.record, sessionState)
            current.profile.close()
            setState(SessionState.DISCONNECTED)
            connection = null
        } else {
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad26).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dcf7.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad18).toChar(),
            ) + device.address + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405(
                "",
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc48.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1a).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad18).toChar(),
            ) + u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
                "",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971fd.toInt()).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197160.toInt()).toChar(),
            ) + current.device.address
        }
    }
}
