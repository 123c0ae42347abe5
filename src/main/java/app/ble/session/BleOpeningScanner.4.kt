package app.ble.session

import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent

internal class BleOpeningScanner(
    private val callbacks: SessionListener
) : BleScanner, ReaderConnectionListener, SessionListener, SessionSettings, GattHandlerConfig, ReaderSessionListener,
    BleEventObserver {

    lateinit var controller: SessionManager
    private lateinit var sessionReport: BleSessionReport
    private var triggerAction: OpeningTriggerAction? = null
    private var lastActivityTime: Long = 0L

    internal fun getSelf(): BleOpeningScanner = this

    override fun onReaderAppeared(readerInfo: ReaderInfo) {
        dispatchEvent(ReaderVisibilityEvent.readerAppeared(readerInfo as Reader))
    }

    /**
     * Called when a [ReaderMessage] was received.
     *
     * @param message Raw bytes of the received message.
     */
    override fun onMessageReceived(message: ByteArray) {
        val gattMessage = ReaderMessage(message)
        sessionReport.onEotReceived(gattMessage)
        controller.getScanTimeouts().clearTimeouts()
        controller.getConnectionListener().attach(sessionReport, lastActivityTime)
        controller.getOpeningTriggerMediator().sessionFinished(
            triggerAction?.getReaderAddress(),
            sessionReport.getOpeningStatus(),
            triggerAction?.openingType()
        )

        when (gattMessage.getStatus()) {
            OpeningStatus.SUCCESS -> {
                onReaderConnectionClosed(
                    triggerAction?.reader(),
                    OpeningResult(
                        gattMessage.getStatus(),
                        gattMessage.getDetail(),
                        triggerAction?.openingType()
                    )
                )
            }

            else -> {
                onReaderConnectionFailed(
                    triggerAction?.reader(),
                    triggerAction?.openingType(),
                    gattMessage.getStatus()
                )
            }
        }
    }

    /**
     * Called when a timeout was reached.
     *
     * @param timeoutSource Source of the timeout.
     */
    override fun onTimeout(timeoutSource: TimeoutSource, at: Long) {
        sessionReport.onTimeout(timeoutSource)
        controller.getScanTimeouts().clearTimeouts()
        controller.getScanTimeouts().stopTimers()
        onReaderConnectionFailed(
            triggerAction?.reader(),
            triggerAction?.openingType(),
            OpeningStatus.TIMED_OUT,
        )
        resetSession()
    }

    override fun onNoReadersInRange() {
        controller.getOpeningTriggerMediator().noReadersInRange()
        controller.getFilterConfig().onNoReadersInRange()
        callbacks.onNoReadersInRange()
    }
}
