/*
 * A BLE scan filtered on READER_SERVICE records each reader it sees, by address, and asks the
 * opening triggers in turn whether to open it. The triggers can also call onTwist, which opens the
 * strongest reader in range for motion. open allows one opening at a time: it takes the first
 * stored key, connects over GATT, writes the card number to CREDENTIAL and reports through
 * ConnectionListeners. Every path ends in finish, whether from the write result, a disconnect, a
 * failed discovery or the timeout; finish clears the opening and closes the connection. NFC
 * emulation is switched by enabling or disabling the OrigoHceService component.
 */
package com.selbevia.origo.api

import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.selbevia.origo.api.ble.ConnectionListeners
import com.selbevia.origo.api.ble.OrigoOpeningResult
import com.selbevia.origo.api.ble.OrigoOpeningStatus
import com.selbevia.origo.api.ble.OrigoOpeningTriggerAction
import com.selbevia.origo.api.ble.OrigoOpeningType
import com.selbevia.origo.api.ble.OrigoReader
import com.selbevia.origo.api.ble.OrigoScanConfiguration
import com.selbevia.origo.api.hce.OrigoHceService
import com.selbevia.origo.api.hce.OrigoNfcConfiguration
import com.selbevia.origo.api.mapping.ble.OrigoOpeningTriggerActionFactory
import com.selbevia.origo.api.mapping.ble.OrigoReaderFactory
import java.util.UUID

enum class OrigoReaderConnectionInfoType { INFO_NO_INFO, INFO_SCREEN_OFF, INFO_NO_MOBILE_KEY }

/**
 * Scans for readers over Bluetooth, opens them as the scan configuration's triggers ask (tap,
 * twist and go, seamless) and turns NFC card emulation on and off. A reader advertises
 * [READER_SERVICE]; opening writes the key's credential to its [CREDENTIAL] characteristic.
 */
class OrigoReaderConnectionController internal constructor(
    private val context: Context,
    val scanConfiguration: OrigoScanConfiguration,
    val nfcConfiguration: OrigoNfcConfiguration,
    private val keys: OrigoMobileKeys,
) {
    private val main = Handler(Looper.getMainLooper())
    /**
     * Keyed by device address in first-seen order. Entries are never removed, so listReaders
     * returns every reader seen since creation.
     */
    private val readers = LinkedHashMap<String, Reader>()
    private var gatt: BluetoothGatt? = null
    /**
     * Non-null while an opening is pending. open refuses another with BUSY, and the timeout
     * compares by identity to tell whether its own opening is still pending.
     */
    private var opening: OrigoOpeningTriggerAction? = null
    var isScanning = false
        private set

    private val triggers get() = scanConfiguration.rootOpeningTrigger.openingTriggers

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val uuids = result.scanRecord?.serviceUuids
            // A record that lists no service UUIDs passes, since the scan filter already asked for
            // READER_SERVICE. A record that lists UUIDs must include it.
            if (uuids != null && ParcelUuid(READER_SERVICE) !in uuids) return
            // Created on first sight, then updated in place with the RSSI, the raw advertisement
            // and the time.
            val reader = readers.getOrPut(result.device.address) { Reader(result.device.address, result.device.name) }
            reader.update(result.rssi, result.scanRecord?.bytes, System.currentTimeMillis())
            // The first trigger that returns an action wins. If the first returns null and the
            // second an action, the second's action is opened and the third is never asked.
            triggers.firstNotNullOfOrNull { it.onReaderSeen(reader) }?.let { open(it) }
        }
    }

    fun startForegroundScanning(notification: Notification) {
        startScanning()
        // The notification is posted only if the scan really started; stopScanning cancels it with
        // the same NOTIFICATION_ID.
        if (isScanning) (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }

    fun startScanning() {
        // With no adapter, the adapter off, or a scan already running, this returns quietly
        // without any callback.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (isScanning || !adapter.isEnabled) return
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(READER_SERVICE)).build()
        // A missing LE scanner returns before isScanning is set, so the triggers are not started.
        adapter.bluetoothLeScanner?.startScan(listOf(filter), ScanSettings.Builder().build(), scanCallback) ?: return
        isScanning = true
        // Triggers start only after the scan does, and each is given onTwist to call.
        triggers.forEach { it.start(::onTwist) }
    }

    fun stopScanning() {
        if (!isScanning) return
        // Cleared first, so a second call returns at once.
        isScanning = false
        triggers.forEach { it.stop() }
        BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }

    /** The readers seen so far, nearest first once sorted by the caller. */
    fun listReaders(): MutableList<OrigoReader> = readers.values.mapNotNull { OrigoReaderFactory.wrap(it) }.toMutableList()

    private fun onTwist() {
        // Among readers in range for MOTION, picks the highest RSSI, so -60 wins over -75. With
        // none in range, nothing opens.
        readers.values.filter { it.isInRange(OpeningType.MOTION) }.maxByOrNull { it.rssi() }
            ?.let { open(OpeningTriggerAction(it, OpeningType.MOTION)) }
    }

    private fun open(triggerAction: OpeningTriggerAction) {
        val action = OrigoOpeningTriggerActionFactory.wrap(triggerAction)
        // A second opening while one is pending fails at once with BUSY and leaves the first
        // untouched.
        if (opening != null) return notifyFailed(action, OrigoOpeningStatus.BUSY)
        // Only the first key is used. An exception from the listing and an empty list both give
        // NO_MOBILE_KEY.
        val key = try { keys.listMobileKeys().firstOrNull() } catch (e: OrigoMobileKeysException) { null }
            ?: return notifyFailed(action, OrigoOpeningStatus.NO_MOBILE_KEY)
        // Marked pending before connecting, so a trigger that fires during the connection gets
        // BUSY.
        opening = action
        ConnectionListeners.readers.forEach { it.onReaderConnectionOpened(action.reader, action.openingType) }
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(triggerAction.reader.address())
        triggerAction.reader.markConnecting(System.currentTimeMillis())
        // The credential is the card number's UTF-8 bytes, so "1234" gives four bytes. autoConnect
        // is false, which asks for a direct connection.
        gatt = device.connectGatt(context, false, GattCallback(triggerAction.reader, key.cardNumber.toByteArray()))
        // Ends the opening only if this same action is still pending after OPENING_TIMEOUT_MS, so
        // a finished opening or a newer one is not cut short.
        main.postDelayed({ if (opening === action) finish(OrigoOpeningStatus.TIMED_OUT) }, OPENING_TIMEOUT_MS)
    }

    /**
     * Each outcome is posted to the main handler before finish runs.
     */
    private inner class GattCallback(private val reader: Reader, private val credential: ByteArray) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            // Only a successful connect moves on to discovery. A failed status that does not
            // report a disconnect is left to the timeout.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                reader.markConnected(System.currentTimeMillis())
                g.discoverServices()
            }
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) main.post { finish(OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED) }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            // A missing service or CREDENTIAL characteristic counts as a failed discovery.
            val characteristic = g.getService(READER_SERVICE)?.getCharacteristic(CREDENTIAL)
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                main.post { finish(OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED) }
                return
            }
            characteristic.value = credential
            g.writeCharacteristic(characteristic)
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            main.post {
                // A successful write is the only path to SUCCESS.
                finish(if (status == BluetoothGatt.GATT_SUCCESS) OrigoOpeningStatus.SUCCESS else OrigoOpeningStatus.BLUETOOTH_COMMUNICATION_FAILED)
            }
        }
    }

    private fun finish(status: OrigoOpeningStatus) {
        // Returns at once when nothing is pending, so a late timeout, disconnect or write result
        // is ignored.
        val action = opening ?: return
        opening = null
        action.action.reader.markFinished(System.currentTimeMillis())
        gatt?.close()
        gatt = null
        // Success is reported as a closed connection carrying the result; every other status goes
        // through onReaderConnectionFailed.
        if (status == OrigoOpeningStatus.SUCCESS) {
            ConnectionListeners.readers.forEach { it.onReaderConnectionClosed(action.reader, OrigoOpeningResult(action.openingType, status)) }
        } else notifyFailed(action, status)
    }

    /**
     * Listeners run on the caller's thread: the main handler's when called from finish, open's
     * when called from open.
     */
    private fun notifyFailed(action: OrigoOpeningTriggerAction, status: OrigoOpeningStatus) =
        ConnectionListeners.readers.forEach { it.onReaderConnectionFailed(action.reader, action.openingType, status) }

    /** Lets NFC readers read the key (host card emulation). */
    fun enableHce() = setHce(true)

    fun disableHce() = setHce(false)

    /**
     * True only for the explicitly enabled state, so a component still at its manifest default
     * reads false.
     */
    val isHceEnabled: Boolean
        get() = context.packageManager.getComponentEnabledSetting(ComponentName(context, OrigoHceService::class.java)) ==
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED

    /**
     * DONT_KILL_APP keeps the process running while the component state changes.
     */
    private fun setHce(on: Boolean) = context.packageManager.setComponentEnabledSetting(
        ComponentName(context, OrigoHceService::class.java),
        if (on) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP,
    )

    companion object {
        @JvmField
        val READER_SERVICE: UUID = UUID.fromString("0000f00d-0000-1000-8000-00805f9b34fb")
        @JvmField
        val CREDENTIAL: UUID = UUID.fromString("0000f00e-0000-1000-8000-00805f9b34fb")
        private const val NOTIFICATION_ID = 0x0419
        private const val OPENING_TIMEOUT_MS = 5000L
    }
}
