package app.ble.session

/**
 * Installs a close callback on the pending session, if there is one, and releases the busy flag.
 */
class PendingResetCallback(
    private val holder: PendingOpeningHolder,
) : () -> Unit {
    override fun invoke() {
        reset()
    }

    fun reset() {
        val pending = holder.takePending()
        if (pending != null) {
            pending.setCloseCallback(SessionCloseCallback(pending))
        }
        PendingOpeningHolder.busyFlag().set(false)
    }
}
