/*
 * Represents a reader connection, identified by connectionId, that belongs to a ReaderSession and
 * acts as a ConnectionEventSource. Its builders turn the connection's state into network events
 * keyed by connectionId. The interface getters return the same events typed as Any. Closing is
 * delegated to the ReaderChannel passed in.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.network.NetworkConnectionEvent
import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ReaderConnection(
    override val connectionId: String,
    override val session: ReaderSession
) : ConnectionEventSource {

    private val log = LoggerFactory.getLogger(ReaderConnection::class.java)

    override fun getLogger(): Logger = log

    fun createOpenedEvent(): NetworkConnectionEvent =
        NetworkConnectionEvent.connectionOpened(connectionId)

    fun createClosedEvent(): NetworkConnectionEvent =
        NetworkConnectionEvent.connectionClosed(connectionId)

    /**
     * The info type comes from ReaderConnectionInfoType.fromStatusWord, which maps the reader's
     * status word.
     */
    fun createStatusEvent(statusWord: StatusWord): NetworkConnectionEvent =
        NetworkConnectionEvent.connectionInfo(
            connectionId,
            ReaderConnectionInfoType.fromStatusWord(statusWord)
        )

    /**
     * These overrides return Any, so callers lose the NetworkConnectionEvent type unless they cast
     * back to it.
     */
    override fun getOpenedEvent(): Any = createOpenedEvent()
    override fun getClosedEvent(): Any = createClosedEvent()
    override fun getStatusEvent(statusWord: StatusWord): Any = createStatusEvent(statusWord)

    /**
     * Closes the channel it is given and does nothing else here; this connection's own state is
     * not touched.
     */
    override fun closeChannel(channel: ReaderChannel) {
        channel.close()
    }
}
