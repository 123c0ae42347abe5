package app.ble.session

import com.assaabloy.mobilekeys.api.ble.BleScanner
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class BleOpeningScanner(
    private val scannerConfig: OpeningSession,
    private val callback: SessionEventListener,
    private val connectionManager: ConnectionManager,
    private val eventDispatcher: EventDispatcher,
    private val settings: BleSettings,
    private val executor: ScanExecutor,
    private var readerState: ReaderTracker.ReaderState
) : BleScanner,
    ReaderConnectionListener,
    SessionEventListener,
    TriggerEventListener,
    ReaderEventListener,
    ReaderSessionListener,
    BleEventObserver {

    companion object {
        private val LABEL: String = u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405(
            "",
            (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197163.toInt()).toChar(),
            (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d9.toInt()).toChar()
        )
    }

    private var onScanComplete: (() -> Unit)? = null
    private var sessionStartTime: Long = 0L
    private var sessionReport: BleSessionReport? = null
    private var lastTrigger: OpeningTriggerAction? = null
    lateinit var connectionHelper: OpeningTriggerMediator2
    private var active = false

    private val logger: Logger = LoggerFactory.getLogger(BleOpeningScanner::class.java)!!

    private fun onScanComplete() {
        eventTimer().schedule(this)
        if (active) {
            restartScan()
        } else {
            finishScan()
        }
    }

    private fun isUnsupportedReader(reader: Reader): Boolean {
        return !isSupportedReader(reader)
    }
}
