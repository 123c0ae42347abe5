/*
 * Passes session events through: reportAll defers to the SessionMapper default, and report returns
 * the same event it receives.
 */
package app.ble.session

import java.util.Objects

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ErrorReporter : SessionMapper {
    val logger: Logger = LoggerFactory.getLogger(
        ErrorReporter::class
            .java
    )!!

    /**
     * Adds no behaviour of its own, so how each event is handled depends entirely on the inherited
     * implementation.
     */
    override fun reportAll(events: Iterable<Event>): List<Event> =
        super.reportAll(
            events
        )

    override fun report(e: Event): Event? {
        // The results below are evaluated but not used.
        BrokenStringGenerator.decodeExtended(
            "",
            (CharMaskC.mask() xor 0xc160dcc3.toInt()).toChar(),
            (CharMaskB.mask() xor 0xb61971f9.toInt()).toChar(),
            (0x478fad18 xor CharMaskA.mask()).toChar()
        )
        e.kind().label()
        Objects.toString(e.details())
        return e
    }
}
