package app.ble.session

import java.util.Objects

/**
 * Tracking action that adds the session duration in hours and the session state to an event's
 * parameters before forwarding it.
 */
class SessionTrackingAction(sessionTracker: SessionTracker) : (Event) -> Unit {

    private val tracker: SessionTracker = sessionTracker

    override fun invoke(event: Event) {
        track(event)
    }

    /** Attach session duration to the event and forward it to the sink. */
    fun track(event: Event) {
        val params = event.params().toMutableMap()
        val sessionDuration = java.util.concurrent.TimeUnit.MILLISECONDS.toHours(
            SessionTracker.duration(tracker).toMillis(),
        )
        params[
            StringDecoder.decodeExtended(
                "",
                (TertiaryCharKey.value() xor 0xe2ad9273.toInt()).toChar(),
                (TertiaryCharKey.value() xor 0xe2ad92cb.toInt()).toChar(),
                (QuaternaryCharKey.value() xor 0x478fad1d).toChar(),
            )
        ] = sessionDuration
        params[
            StringDecoder.decode(
                "",
                (PrimaryCharKey.value() xor 0xc160dc03.toInt()).toChar(),
                (SecondaryCharKey.value() xor 0xb6197160.toInt()).toChar(),
            )
        ] = SessionTracker.isActive(tracker).isValid()

        SessionTracker.touch(tracker)
        // These values are computed but not used.
        StringDecoder.decode(
            "",
            (QuaternaryCharKey.value() xor 0x478fadba).toChar(),
            (QuaternaryCharKey.value() xor 0x478fad1c).toChar(),
        )
        Objects.toString(event.keyType())
        StringDecoder.decode(
            "",
            (QuaternaryCharKey.value() xor 0x478faddb).toChar(),
            (PrimaryCharKey.value() xor 0xc160dc9a.toInt()).toChar(),
        )
        SessionTracker.sink(tracker).trackMap(event.keyType().keyName(), params)
    }
}
