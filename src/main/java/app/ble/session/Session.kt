/*
 * Wraps a reader session from the mobile keys API as a channel that takes raw command APDUs and
 * returns response bytes with a parsed status word. openSession opens the session at most once,
 * guarded by sessionOpened, and processApdu needs it to have succeeded. processApdu answers SELECT
 * AID commands itself and forwards every other command to the session. transmit and
 * getOpenResponse expose this through the channel interfaces and turn StatusWordException into
 * ReaderException. closeSession closes the session and schedules a readback on the keys object.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.mobilekeys.common.tools.HexUtils
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.SeosApduFactory
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.util.SeosConstants

import java.io.Closeable

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class Session(
    private val keys: MobileKeys,
    private val connector: ReaderEventSink,
) : Closeable, ReaderTransport, ReaderChannel2 {
    /**
     * Becomes true on the first successful open and is never cleared here, so closeSession does
     * not make a later openSession reopen. needsReopen uses it to tell a closed session from one
     * never opened.
     */
    private var sessionOpened: Boolean = false
    /**
     * Stays null until openSession succeeds; while it is null, processApdu throws instead of
     * sending.
     */
    private var session: ReaderSession? = null
    private val log: Logger = LoggerFactory.getLogger(Session::class.java)

    /**
     * For answers built here, such as an unknown AID or a caught failure, bytes holds only the
     * encoded status word.
     */
    internal class ApduResponse(val bytes: ByteArray, val statusWord: StatusWord)

    /**
     * With no session this throws StatusWordException carrying FILE_NOT_FOUND. A RuntimeException
     * while parsing or processing is posted as an error event and answered with WRONG_LENGTH
     * instead of being thrown.
     */
    fun processApdu(apduBytes: ByteArray): ApduResponse {
        u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
            (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc1d.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9296.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar())
        HexUtils.toHex(apduBytes)
        val currentSession = session
        if (currentSession == null) {
            val status = StatusWord.FILE_NOT_FOUND
            throw StatusWordException(
                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                    (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad8e).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9265.toInt()).toChar(),
                    (0xb6197166.toInt() xor u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B()).toChar()),
                status
            )
        } else {
            return try {
                val command = ApduCommand.parse(apduBytes)

                // For an unknown AID the session is never contacted. For a known AID the session
                // selects the Seos applet; on NO_ERROR the reply comes from AidSelector for the
                // requested AID, otherwise the session's failing response is returned unchanged.
                val result = if (command.isSelectAid) {
                    val aid = command.data
                    if (!AidSelector.isKnownAid(aid)) {
                        HexUtils.toHex(aid)
                        val sw = StatusWord.FILE_NOT_FOUND
                        // This return leaves processApdu directly from inside the try.
                        return ApduResponse(sw.toBytes(), sw)
                    }
                    val adfSelect = SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid())
                    val selectResult = currentSession.process(adfSelect)
                    if (selectResult.status() == StatusWord.NO_ERROR) {
                        AidSelector.selectResultFor(aid)
                    } else {
                        selectResult
                    }
                } else currentSession.process(command)

                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971f7.toInt()).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9295.toInt()).toChar(),
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d3.toInt()).toChar())
                result.toHexString()
                ApduResponse(result.toBytes(), result.status())
            } catch (e: RuntimeException) {
                HexUtils.toHex(apduBytes)
                // Relies on the MobileKeys instance also being a KeysController to reach its event
                // bus. The posted event carries the connector and the exception.
                val keys = keys as KeysController
                keys.eventBus().post(ErrorEvent(connector, e))
                val sw = StatusWord.WRONG_LENGTH
                ApduResponse(sw.toBytes(), sw)
            }
        }
    }

    /**
     * The session reference and sessionOpened are kept after closing. A readback is scheduled even
     * when no session was ever opened.
     */
    fun closeSession() {
        session?.also {
            it.close()
        }
        keys.scheduleReadback()
    }

    override fun close() {
        closeSession()
    }

    /**
     * Reports false when no session exists yet.
     */
    override fun isSessionOpen() = session?.isSessionOpen ?: false

    override val sessionId: String? = null

    override val maxLength: Int = 0

    /**
     * Opens a session.
     *
     * @return always null
     */
    override fun getOpenResponse(): ByteArray? {
        // Only the message survives the conversion; the original cause and status word are
        // dropped.
        try {
            openSession()
            return null
        } catch (e: StatusWordException) {
            throw ReaderException(e.message)
        }
    }

    fun openSession() {
        // A second call does nothing, even after closeSession.
        if (sessionOpened) return
        try {
            session = keys.openReaderSession()
            sessionOpened = true
        } catch (e: MobileKeysException) {
            throw StatusWordException(
                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405("",
                    (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9224.toInt()).toChar(),
                    (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc9f.toInt()).toChar()),
                e,
                StatusWord.UNKNOWN
            )
        } catch (e: RuntimeException) {
            throw StatusWordException(
                u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                    (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478faded).toChar(),
                    (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad4f).toChar(),
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197167.toInt()).toChar()),
                e,
                StatusWord.UNKNOWN
            )
        }
    }

    /**
     * Sends the apduBytes over the channel.
     *
     * @param apduBytes bytes to send
     * @return the response bytes from the channel
     */
    override fun transmit(apduBytes: ByteArray): ByteArray {
        try {
            return processApdu(apduBytes).bytes
        } catch (e: StatusWordException) {
            throw ReaderException(e.message)
        }
    }

    /**
     * Return if the session needs to be reopened.
     *
     * @return if reopening is needed
     */
    override fun needsReopen(): Boolean {
        // True only when a session was opened earlier and is now closed. A channel that was never
        // opened reports false.
        return !isSessionOpen() && sessionOpened
    }

    /**
     * Duplicate the existing channel.
     *
     * @return new duplicated session
     */
    override fun duplicate(): ReaderChannel2 {
        // The copy shares keys and connector but has no session of its own, so openSession must
        // run on it before use.
        return Session(keys, connector)
    }

    /**
     * Schedules a readback without closing the session.
     */
    fun requestReadback() {
        keys.scheduleReadback()
    }
}
