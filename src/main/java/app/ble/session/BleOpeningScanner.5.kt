package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent
import com.assaabloy.mobilekeys.api.ble.SessionState

// Scans for readers over BLE and opens them: handles reader visibility and
// session callbacks, the scan-and-open flow, and access to the mobile keys.
class BleOpeningScanner : BleScanner, ReaderConnectionListener, SessionListener,
    SessionSettings, GattHandlerConfig, ReaderSessionListener, BleEventObserver {
    class Dependencies(private val keysApi: KeysApi, private val appContext: Context)

    private lateinit var sessionReport: BleSessionReport
    lateinit var controller: Dependencies
    private val handler: TaskExecutor = TaskExecutor("BleOpeningScannerThread")

    override fun onReaderFound(readerEvent: ReaderEvent) {
            val filterConfig = controller.getFilterConfig()
            if (filterConfig.isEnabled() || controller.isBleInitialized() || !BleSupportHelper.isBleEnabled(controller.getContext())) {
                return
            }
            // The reader is looked up before the scanning state is acted on
            val scanning = controller.getScanTimeouts().isScanning()
            val reader: Reader = controller.getReaderManager().findReader(readerEvent) as Reader
            if (scanning) {
                return
            }
            val result: ScanResult =
                controller.getOpeningTriggerMediator().onScanReceivedInternal(controller.getContext(), reader)
            val session = result.getSession()
            val action: OpeningTriggerAction = result.getAction()
            if (session.isIn(
                    OpeningSession.OPEN_NETWORK,
                    OpeningSession.OPEN_NETWORK_FLAGGED
                )
            ) {
                val o: OpeningType = action.openingType()
                openNetwork(reader, o, session == OpeningSession.OPEN_NETWORK_FLAGGED)
            } else if (session == OpeningSession.TRIGGER) {
                if (!canConnectToReader(reader)) {
                    handleOpeningTrigger(action)
                } else {
                    val openingTriggerMediator =
                        controller.getOpeningTriggerMediator()
                    openingTriggerMediator.sessionFinished(
                        action.getReaderAddress(),
                        OpeningStatus.BUSY,
                        action.openingType()
                    )
                }
            }

    }

    fun isOpeningInProgress(): Boolean {
        return controller.getFilterConfig().isFiltering()
    }

    override fun onReaderDisappeared(readerInfo: ReaderInfo) {
        val event = ReaderVisibilityEvent.readerDisappeared(readerInfo as Reader)
        dispatchEvent(event)
    }

    override fun onDisconnected(readerInfo: ReaderInfo?, state: SessionState) {
            ReaderConnections.onDisconnected(readerInfo)
            state.name
            sessionReport.onDisconnect(state)
            resetSession()

    }

    fun startListening() {
        handler.execute(Runnable { this.dispatch(null) })
    }

    fun getMobileKeysSettings(): Settings {
        return (mobileKeys as KeysClient).settings
    }

    val mobileKeys: MobileKeys
        get() {
            val mobileKeysApi: MobileKeysApi = MobileKeysApi.getInstance()
            return mobileKeysApi.getMobileKeys()
        }

    override fun sendFragment(fragment: ByteArray) {
        sessionReport.sendingFragment(fragment)
    }
}
