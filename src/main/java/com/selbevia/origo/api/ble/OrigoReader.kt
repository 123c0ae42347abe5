/*
 * Wraps the SDK's reader and opening-trigger action in app-facing types, and holds the
 * process-wide listener sets that reader and NFC session events are sent to. The callback classes
 * only add to and remove from ConnectionListeners, so a listener registered through one callback
 * instance can be removed through any other. The sets are copy-on-write, so a listener may
 * register or unregister while an event is being delivered, and adding the same listener twice
 * keeps one entry.
 */
package com.selbevia.origo.api.ble

import android.content.Context
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader
import com.selbevia.origo.api.OrigoReaderConnectionInfoType
import com.selbevia.origo.api.hce.OrigoHceConnectionListener
import java.util.concurrent.CopyOnWriteArraySet

/** A reader seen by the scan, as the app sees it. */
class OrigoReader(val reader: Reader) {
    /**
     * Kept only on this wrapper, so a fresh wrapper for the same reader starts false.
     */
    @JvmField
    var isFavorite = false
    fun rssi(): Int = reader.rssi()
    fun address(): String = reader.address()
    fun getName(): String? = reader.name
}

class OrigoOpeningTriggerAction(val action: OpeningTriggerAction) {
    /**
     * A getter, so each read wraps the reader anew and loses any isFavorite set on an earlier
     * wrapper.
     */
    val reader get() = OrigoReader(action.reader)
    val openingType get() = OrigoOpeningType.of(action.openingType)
}

enum class OrigoOpeningStatus { SUCCESS, BUSY, TIMED_OUT, BLUETOOTH_COMMUNICATION_FAILED, NO_MOBILE_KEY }

class OrigoOpeningResult(val openingType: OrigoOpeningType, val openingStatus: OrigoOpeningStatus) {
    override fun toString() = "$openingType: $openingStatus"
}

interface OrigoReaderConnectionListener {
    fun onReaderConnectionOpened(reader: OrigoReader, openingType: OrigoOpeningType)
    fun onReaderConnectionClosed(reader: OrigoReader, openingResult: OrigoOpeningResult)
    fun onReaderConnectionFailed(reader: OrigoReader, openingType: OrigoOpeningType, openingStatus: OrigoOpeningStatus)
}

/** Registers listeners for the SDK's reader and NFC session events. */
object ConnectionListeners {
    @JvmField
    val readers = CopyOnWriteArraySet<OrigoReaderConnectionListener>()
    @JvmField
    val hce = CopyOnWriteArraySet<OrigoHceConnectionListener>()

    /**
     * Calls every registered HCE listener in turn; with none registered it does nothing.
     */
    internal fun hceInfo(type: OrigoReaderConnectionInfoType) = hce.forEach { it.onHceSessionInfo(type) }
}

class OrigoReaderConnectionCallback(context: Context) {
    fun registerReceiver(listener: OrigoReaderConnectionListener) { ConnectionListeners.readers.add(listener) }
    fun unregisterReceiver(listener: OrigoReaderConnectionListener) { ConnectionListeners.readers.remove(listener) }
}
