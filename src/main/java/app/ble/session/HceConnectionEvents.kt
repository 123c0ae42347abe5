/*
 * Builds HCE reader-connection events for opened, closed and info states. Each call makes a fresh
 * HceEventSource as the event source, and each event type fills only the fields it needs.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent

/**
 * Helper class for creating HCE connection related events.
 */
object HceConnectionEvents {

    /**
     * Opened events carry no code, so -1 is passed, along with INFO_NO_INFO.
     */
    fun createOpenedEvent(): HceConnectionEvent =
        HceConnectionEvent(
            HceEventSource(),
            ReaderConnectionEventType.OPENED,
            -1,
            ReaderConnectionInfoType.INFO_NO_INFO
        )

    /**
     * Only closed events take a caller-supplied code; the info type is always INFO_NO_INFO.
     */
    fun createClosedEvent(code: Int): HceConnectionEvent =
        HceConnectionEvent(
            HceEventSource(),
            ReaderConnectionEventType.CLOSED,
            code,
            ReaderConnectionInfoType.INFO_NO_INFO
        )

    /**
     * Info events pass -1 as the code, the same value opened events use.
     */
    fun createInfoEvent(infoType: ReaderConnectionInfoType): HceConnectionEvent =
        HceConnectionEvent(
            HceEventSource(),
            ReaderConnectionEventType.INFO,
            -1,
            infoType
        )
}
