/*
 * Interface for a channel that exposes its state, tag and logger, reports current and last
 * results, and receives channel events.
 */
package app.ble.session

import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger

interface SecureChannel {
    fun currentResult(): Any?

    val logger: Logger

    fun lastResult(): Any?

    val tag: String

    fun onChannelEvent(event: ChannelEvent)

    val channelState: ChannelState

    /**
     * The default returns null, so an implementer overrides this only when a status word should
     * produce a result.
     */
    fun onStatusWord(word: StatusWord): Any? {
        return null
    }
}
