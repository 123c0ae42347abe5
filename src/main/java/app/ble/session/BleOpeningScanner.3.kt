package app.ble.session

import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ReaderVisibilityEvent
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanStateEvent
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator

class BleOpeningScanner : BleScanner, ReaderConnectionListener, SessionListener, SessionSettings, GattHandlerConfig, ReaderSessionListener, BleEventObserver {
    lateinit var controller: SessionManager
    private lateinit var sessionReport: BleSessionReport
    private val handler: TaskExecutor
    private val callbacks: SessionListener

    fun startScan(
        configuration: ScanConfiguration,
        connParams: ConnectionParams,
        creator: SignalFilterCreator
    ): SignalFilteringReaderFactory {
        return SignalFilteringReaderFactory(configuration, connParams, this, this, creator)
    }

    override fun stopScan() {

        controller.readerManager.stop()
        controller.openingTriggerMediator.stop()
        BleEventBus.getInstance(controller.context).post(
            ScanStateEvent.scanningStopped()
        )
    }

    override fun onDataReceived(data: ByteArray) {
        sessionReport.fragmentReceived(data)
    }

    override fun onReadersInRange() {
        controller.openingTriggerMediator.readersInRange()
        controller.filterConfig.notifyReadersInRange()
        callbacks.onReadersInRange()
    }

    override fun onReaderLost() {
        callbacks.onReaderLost()
    }

    override fun onReaderSetChanged() {
        callbacks.onReaderSetChanged()
    }

    fun hasEnhancedTapReader(): Boolean {
        val readers: List<Reader> = controller.readerManager.getReaders()
        if (readers.isEmpty()) {
            return false
        }
        for (reader in readers) {
            if (reader.isEnhancedTapSupported) {
                return true
            }
        }
        return false
    }

    fun refreshReaders() {
        handler.execute(ReaderRefreshTask(this))
    }

    override fun onReaderUpdated(readerInfo: ReaderInfo) {
        dispatchEvent(ReaderVisibilityEvent.readerUpdated(readerInfo as Reader))
    }

    override fun onScanCompleted() {
    }

    fun stopScanning(onStopped: (() -> Unit)?) {
        if (!handler.isRunning()) {
            if (::controller.isInitialized) {
                controller.filterConfig.setStopPending(true)
            }
        }
        handler.execute(ScanStopTask(this, onStopped))
    }
}
