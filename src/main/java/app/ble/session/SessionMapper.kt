/*
 * Maps events one at a time and drops null results.
 */
package app.ble.session

interface SessionMapper : SessionBase {
    fun mapAll(events: Iterable<Event>): List<Event> =
        events.mapNotNull(this::mapOne)

    fun mapOne(event: Event): Event?
}
