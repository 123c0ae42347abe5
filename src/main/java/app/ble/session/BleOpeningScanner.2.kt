package app.ble.session

import android.content.Context
import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanStateEvent

class BleOpeningScanner : BleScanner, ReaderConnectionListener, SessionEventListener, TriggerEventListener,
        ReaderEventListener, ReaderSessionListener, BleEventObserver {

    private val eventBus: TaskExecutor =
        TaskExecutor.getInstance()
    lateinit var connectionHelper: SessionManager

    private lateinit var sessionReport: BleSessionReport

    private fun keysComponent(): KeysComponent {
        return (mobileKeys() as DefaultMobileKeys).component()
    }

    override fun onReaderConnectionClosed(reader: Reader?, result: OpeningResult) {
        dispatchEvent(ConnectionEvent.closed(reader, result))
    }

    override fun onReaderConnectionFailed(reader: Reader?, openingType: OpeningType?,
                                          openingStatus: OpeningStatus) {
        dispatchEvent(ConnectionEvent.failed(reader, openingType, openingStatus))
    }

    override fun onReaderConnectionOpened(reader: Reader?, openingType: OpeningType) {
        dispatchEvent(ConnectionEvent.opened(reader, openingType))
    }

    override fun getScanConfiguration(): ScanConfiguration {
        return connectionHelper.configuration
    }

    override fun listReaders(): List<Reader> {
        return connectionHelper.readerManager.readers()
    }

    override fun getReaderConnectionListener(): ReaderConnectionListener {
        return scannerInstance()
    }

    override fun open(reader: Reader, openingType: OpeningType) {
        if(isReaderRejected(reader)) {
            eventBus.execute(OpenReaderTask(this, reader, openingType))
        }
    }

    override fun openNetwork(reader: Reader, openingType: OpeningType, forceOpen: Boolean) {
        eventBus.execute(
            OpenNetworkTask(
                this,
                forceOpen,
                reader,
                openingType
            )
        )
    }

    fun initScan(applicationContext: Context, configuration: ScanConfiguration) {
        eventBus.execute(InitScanTask(this, applicationContext, configuration))
    }

    override fun onScanError(errorCode: Int) {}

    override fun startScan() {
        connectionHelper.readerManager.reset()
        connectionHelper.openingTriggerMediator.start()
        ChannelState.getInstance(connectionHelper.context).post(ScanStateEvent.scanningStarted())
    }

    override fun onReaderDiscovered(reader: DiscoveredReader, rssi: Int): Boolean {
        sessionReport.onConnect(rssi)
        return true
    }
}
