package app.ble.session

/** What a scan result leads to: a trigger's opening over Bluetooth, or an opening through the network (flagged: forced). */
enum class OpeningSession {
    TRIGGER, OPEN_NETWORK, OPEN_NETWORK_FLAGGED;

    fun isIn(vararg sessions: OpeningSession): Boolean = this in sessions
}
