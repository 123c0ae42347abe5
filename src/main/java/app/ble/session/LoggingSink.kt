/*
 * A LogSink that records nothing: every method except logEntry has an empty body, and logEntry
 * only reads the event's key name without keeping it.
 */
package app.ble.session

import org.slf4j.LoggerFactory

class LoggingSink : LogSink {
    private val logger = LoggerFactory.getLogger(LoggingSink::class.java)

    override fun logMessage(message: String, level: Int) {
        // Intentionally empty.
    }

    override fun logWarning(message: String) {
        // Intentionally empty.
    }

    override fun logError(type: Event.KeyType) {
        // Intentionally empty.
    }

    override fun logEntry(event: Event) {
        event.keyType().keyName()
    }

    override fun flush() {
        // No-op.
    }
}
