/*
 * RelayContract implementation holding an slf4j logger and a decoded tag; its message, event and
 * action callbacks have empty bodies.
 */
package app.ble.session

import android.content.Intent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class LogRelay : RelayContract {

    val logger: Logger = LoggerFactory.getLogger(LogRelay::class.java)

    /**
     * Decoded once, when the relay is constructed.
     */
    val tag: String = StringCodec.decodeWithTwoKeys("", (TertiaryKeySource.key() xor 0xc160dc51.toInt()).toChar(), (PrimaryKeySource.key() xor 0x478fad1a).toChar())

    override fun onMessage(message: String, intent: Intent) {}

    override fun onEvent(event: String) {}

    override fun onAction(action: String, intent: Intent?) {}
}
