/*
 * Answers NFC readers through host card emulation. Each command APDU passes, in order, the
 * SELECT-of-AID check, the API initialization check, the screen-off rule from the API's NFC
 * configuration and a lookup of the first mobile key. The first check that fails ends with its
 * status word, and success returns the key's card number followed by 9000. The app learns the
 * outcome through the HCE listeners in ConnectionListeners: an info event for screen off or no
 * key, opened on success, and closed when the link ends.
 */
package com.selbevia.origo.api.hce

import android.content.Context
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.os.PowerManager
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.OrigoMobileKeysException
import com.selbevia.origo.api.OrigoReaderConnectionInfoType
import com.selbevia.origo.api.ble.ConnectionListeners

/** NFC card emulation: answers a reader's SELECT of [AID] with the first key's credential. */
class OrigoHceService : HostApduService() {

    override fun processCommandApdu(apdu: ByteArray, extras: Bundle?): ByteArray {
        // Any command other than the SELECT, including ones sent after it, gets 6A82.
        if (!isSelect(apdu)) return NOT_FOUND
        val api = OrigoMobileKeysApi.getInstance()
        if (!api.isInitialized) return NOT_FOUND
        val interactive = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
        // With the screen off, the card number is given only when attemptNfcWithScreenOff was set
        // through the builder.
        if (!interactive && !api.origiReaderConnectionController.nfcConfiguration.attemptNfcWithScreenOff) {
            ConnectionListeners.hceInfo(OrigoReaderConnectionInfoType.INFO_SCREEN_OFF)
            return NOT_ALLOWED
        }
        // A failure to list keys is treated like having none.
        val key = try { api.mobileKeys.listMobileKeys().firstOrNull() } catch (e: OrigoMobileKeysException) { null }
        if (key == null) {
            ConnectionListeners.hceInfo(OrigoReaderConnectionInfoType.INFO_NO_MOBILE_KEY)
            return NOT_FOUND
        }
        ConnectionListeners.hce.forEach { it.onHceSessionOpened() }
        // Example: card number "123" gives the bytes 31 32 33 90 00.
        return key.cardNumber.toByteArray() + OK
    }

    /**
     * reason is the platform's deactivation code, passed on as is.
     */
    override fun onDeactivated(reason: Int) = ConnectionListeners.hce.forEach { it.onHceSessionClosed(reason) }

    /**
     * Needs the 5 header bytes plus the AID (15 bytes for this 10-byte AID), INS A4 and P1 04,
     * which is select by name; CLA, P2 and Lc are not compared.
     */
    private fun isSelect(apdu: ByteArray) = apdu.size >= 5 + AID.size && apdu[1] == 0xA4.toByte() && apdu[2] == 0x04.toByte() &&
        apdu.copyOfRange(5, 5 + AID.size).contentEquals(AID)

    companion object {
        @JvmField
        val AID = byteArrayOf(0xA0.toByte(), 0x00, 0x00, 0x04, 0x40, 0x00, 0x01, 0x01, 0x00, 0x01)
        // ISO 7816-4 status words: 9000 success, 6A82 not found, 6985 conditions of use not
        // satisfied.
        private val OK = byteArrayOf(0x90.toByte(), 0x00)
        private val NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
        private val NOT_ALLOWED = byteArrayOf(0x69, 0x85.toByte())
    }
}

interface OrigoHceConnectionListener {
    fun onHceSessionOpened()
    fun onHceSessionClosed(reason: Int)
    fun onHceSessionInfo(infoType: OrigoReaderConnectionInfoType)
}

class OrigoHceConnectionCallback(context: Context) {
    fun registerReceiver(listener: OrigoHceConnectionListener) { ConnectionListeners.hce.add(listener) }
    fun unregisterReceiver(listener: OrigoHceConnectionListener) { ConnectionListeners.hce.remove(listener) }
}

/** NFC settings: whether a reader may read the key while the screen is off. */
class OrigoNfcConfiguration private constructor(val attemptNfcWithScreenOff: Boolean) {
    class Builder {
        private var screenOff = false
        /**
         * Off unless set here; the built configuration cannot be changed afterwards.
         */
        fun unsafeSetAttemptNfcWithScreenOff(attempt: Boolean) = apply { screenOff = attempt }
        fun build() = OrigoNfcConfiguration(screenOff)
    }
}
